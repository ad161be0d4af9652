/*
 * Calls aux_$Check$Cons$N_0_3.instance with the values of first, second and third, then checks the
 * outcome against result: an unset result takes the term, and a set one must be the same object or
 * match it.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CheckConsNRefMatch extends Strategy 
{
TermReference first;
TermReference second;
TermReference third;
TermReference result;


  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm tmp_result_0;
    tmp_result_0 = aux_$Check$Cons$N_0_3.instance.invoke(context, term, first.value, second.value, third.value);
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
    // The binding persists in result, so a later call with a non-matching outcome returns null.
    return tmp_result_0;
  }
}
