/*
 * Splits a two-element tuple and calls aux_$Foo_0_2 with the first element as the current term;
 * any other input shape returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class FooPair extends Strategy
{ 
  public static final FooPair instance = new FooPair();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm tx = null;
    IStrategoTerm fx = null;
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      {
      tx = term.getSubterm(0);
      fx = term.getSubterm(1);
      {
      // the second element is passed for both of the helper's term arguments
      term = aux_$Foo_0_2.instance.invoke(context, tx, fx, fx);
      if (term != null)
      {
        return term;
      }
      }
      }
    }
    return null;
  }
}
