/*
 * Wraps one list element in a _consH_2 application whose first argument is strc.constNil9 and
 * whose list is the name from nameRef, wrapped in _consS_1, followed by the element itself.
 * lifted2615 uses it as the per-element mapper and sets nameRef before mapping.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted2616 extends Strategy 
{ 
  /**
   * Shared with lifted2615 and only read here, never bound.
   */
  TermReference nameRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm term_in = null;
    term_in = term;
    // An unbound name makes this element fail, which in turn makes the surrounding map fail.
    if(nameRef.value != null)
    {
      term = factory.makeAppl(Main._consH_2, strc.constNil9,
               factory.makeListCons(factory.makeAppl(Main._consS_1, nameRef.value),
               factory.makeListCons(term_in, (IStrategoList) strc.constNil9)));
    }
    else
    {
      return null;
    }

    return term;
  }
}
