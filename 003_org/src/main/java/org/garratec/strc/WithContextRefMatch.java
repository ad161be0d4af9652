/*
 * Calls aux_$With$Context_0_1 with the current term and the value of first, then binds the outcome
 * into an unset result, or requires it to be identical to or match a result already set.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class WithContextRefMatch extends Strategy 
{
TermReference first;
TermReference result;


  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm tmp_result_0;
    tmp_result_0 = aux_$With$Context_0_1.instance.invoke(context, term, first.value);
    if(tmp_result_0 == null)
    {
      return null;
    }
    // bind the result on first use, otherwise it has to match the bound value
    if(result.value == null)
    {
      result.value = tmp_result_0;
    }
    else if (result.value != tmp_result_0 && !result.value.match(tmp_result_0))
    {
      return null;
    }
    // The stored binding stays in place, so repeated calls must keep producing matching terms.
    return tmp_result_0;
  }
}
