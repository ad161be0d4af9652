/*
 * Accepts only a tuple of exactly two elements and passes its first element and then its second
 * element twice to aux_$Constructor$Sig$Needed_0_2, returning that result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ConstructorSigNeeded extends Strategy 
{
public static final ConstructorSigNeeded instance = new ConstructorSigNeeded();



  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current_term)
  {
    IStrategoTerm tmp_result_0;
    IStrategoTerm child_0;
    IStrategoTerm child_1;
    // The arity check comes first, so getSubterm(0) and getSubterm(1) below cannot go out of
    // range.
    if(current_term.getTermType() != IStrategoTerm.TUPLE || current_term.getSubtermCount() != 2)
    {
      return null;
    }
    child_0 = current_term.getSubterm(0);
    child_1 = current_term.getSubterm(1);
    // child_1 fills both of the helper's last two argument slots.
    tmp_result_0 = aux_$Constructor$Sig$Needed_0_2.instance.invoke(context, child_0, child_1, child_1);
    if(tmp_result_0 == null)
    {
      return null;
    }
    current_term = tmp_result_0;
    return current_term;
  }
}
