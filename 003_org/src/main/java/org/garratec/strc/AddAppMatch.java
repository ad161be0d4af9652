/*
 * Calls aux_$Add$App_0_2.instance with the values of first and second, then ties the outcome to
 * result: an empty result is bound to it, while a bound one must be identical or match, else null
 * is returned.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class AddAppMatch extends Strategy 
{
TermReference first;
TermReference second;
TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm tmp_result_0;
    tmp_result_0 = aux_$Add$App_0_2.instance.invoke(context, term, first.value, second.value);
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
    // The fresh term is returned, not the stored one, even when the two only match rather than
    // being the same object.
    return tmp_result_0;
  }
}
