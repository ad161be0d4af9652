/*
 * Calls aux_$Check$Cons$N_0_3.instance on the current term with the values of first, second and
 * third, and returns its result; null passes through unchanged.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CheckConsNRefD extends Strategy 
{
/**
 * All three references are read through .value without checks, so they must be set before invoke.
 */
TermReference first;
TermReference second;
TermReference third;


  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm tmp_result_0;
    tmp_result_0 = aux_$Check$Cons$N_0_3.instance.invoke(context, term, first.value, second.value, third.value);
    if(tmp_result_0 == null)
    {
      return null;
    }
    term = tmp_result_0;
    return term;
  }
}
