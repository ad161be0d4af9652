/*
 * Invokes aux_$Foo_0_2 on the current term with the values of two term references, returning its
 * result or null directly.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class FooRefs4 extends Strategy
{ 
  TermReference first; 
  TermReference second;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
      term = aux_$Foo_0_2.instance.invoke(context, term, first.value, second.value);
    if (term == null)
    {
      return null;
    }
    return term;
  }
}
