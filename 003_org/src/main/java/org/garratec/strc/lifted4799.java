/*
 * Calls aux_strc_memo_rtgnf_0_2 on the term and the values of leftArg and rightArg, then checks
 * the result against resultRef, which may be shared across calls.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted4799 extends Strategy 
{ 
  TermReference leftArg;
  TermReference rightArg;
  TermReference resultRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_strc_memo_rtgnf_0_2.instance.invoke(context, term, leftArg.value, rightArg.value);
    if(term != null)
    { 
      // The first success binds resultRef. Later results must be the same object or match the
      // bound term, or the call returns null. Example: bound f(x) with a new result g(x) fails.
      if(resultRef.value == null)
        resultRef.value = term; 
      else if(resultRef.value != term && !resultRef.value.match(term)) 
        return null; 
      return term;
    } 
    return null;
  } 
}
