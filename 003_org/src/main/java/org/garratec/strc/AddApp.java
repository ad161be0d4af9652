/*
 * Calls aux_$Add$App_0_2.instance on the current term with the values held in first and second,
 * and returns what it returns; null comes back unchanged.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class AddApp extends Strategy 
{
/**
 * Both references are read through .value without a null check, so they must be set before invoke
 * runs.
 */
TermReference first;
TermReference second;


  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm tmp_result_0;
    tmp_result_0 = aux_$Add$App_0_2.instance.invoke(context, term, first.value, second.value);
    if(tmp_result_0 == null)
    {
      return null;
    }
    term = tmp_result_0;
    return term;
  }
}
