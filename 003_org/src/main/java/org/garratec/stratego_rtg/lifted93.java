/*
 * Adds the pair (element, input term) to the indexed set held in setRef using iset_add_0_1, and
 * returns that call's result. It fails if setRef or elemRef is unbound or if the add fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.iset_add_0_1;

final class lifted93 extends Strategy 
{ 
  TermReference setRef;
  TermReference elemRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
  ITermFactory factory = context.getFactory();
    IStrategoTerm input = null;
    IStrategoTerm set = null;

    input = term;
    if (setRef.value != null) {
      term = setRef.value;
      set = setRef.value;
      if (elemRef.value != null) {
        // Example: with elemRef bound to E and input T, the tuple (E, T) is added.
        term = factory.makeTuple(elemRef.value, input);
        term = iset_add_0_1.instance.invoke(context, set, term);
        if (term != null)
          return term;
      }
    }
    return null;
  }
}
