/*
 * Folds the input list from the right with foldr_2_0. ChoiceBase handles the empty end, and
 * ChoiceFold combines each element with the folded rest. A failed fold makes the strategy fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.foldr_2_0;

public class choices_0_0 extends Strategy
{
  public static choices_0_0 instance = new choices_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("choices_0_0");
    term = foldr_2_0.instance.invoke(context, term, ChoiceFold.instance, ChoiceBase.instance);
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
