/*
 * Splits a two-element tuple (a, b) and calls aux_$Memo_0_2 with a as the current term and b as
 * both of its extra term arguments. Other shapes, or a failing helper, yield null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MemoMatch extends Strategy 
{ 
  public static final MemoMatch instance = new MemoMatch();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm tmp_2 = null;

    IStrategoTerm tmp_1 = null;

    if (term.getTermType() == 7 && term.getSubtermCount() == 2)
    {
      tmp_1 = term.getSubterm(0);

      tmp_2 = term.getSubterm(1);

      term = aux_$Memo_0_2.instance.invoke(context, tmp_1, tmp_2, tmp_2);

      if (term != null)
        return term;
    }
    return null;
  } 
}
