/*
 * Passes the current term and the value held in ref to aux_$With$Context_0_1, returning its result
 * or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class WithContextRefE extends Strategy 
{
/**
 * Read through .value without a null check, so it must be set before invoke runs.
 */
TermReference ref;


  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm tmp_result_0;
    tmp_result_0 = aux_$With$Context_0_1.instance.invoke(context, term, ref.value);
    if(tmp_result_0 == null)
    {
      return null;
    }
    term = tmp_result_0;
    return term;
  }
}
