/*
 * Accepts only a tuple of exactly two elements and hands its two elements to
 * aux_$With$Context_0_1, returning that helper's result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class WithContextC extends Strategy 
{
public static final WithContextC instance = new WithContextC();



  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current_term)
  {
    IStrategoTerm tmp_result_0;
    IStrategoTerm child_0;
    IStrategoTerm child_1;
    // Any other term, for example a three-element tuple or a non-tuple, returns null before the
    // helper runs.
    if(current_term.getTermType() != IStrategoTerm.TUPLE || current_term.getSubtermCount() != 2)
    {
      return null;
    }
    child_0 = current_term.getSubterm(0);
    child_1 = current_term.getSubterm(1);
    tmp_result_0 = aux_$With$Context_0_1.instance.invoke(context, child_0, child_1);
    if(tmp_result_0 == null)
    {
      return null;
    }
    current_term = tmp_result_0;
    return current_term;
  }
}
