/*
 * Splits a two-element tuple into a subject and an argument and calls
 * aux_$Memo$R$T$G$Parse$Table_0_1 with the subject as current term and the argument as its term
 * parameter. For example, (T, P) becomes a call on T with P. Any other input, or a failing call,
 * yields null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted151 extends Strategy 
{ 
  public static final lifted151 instance = new lifted151();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    IStrategoTerm subject = null;
    IStrategoTerm arg = null;
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      subject = term.getSubterm(0);
      arg = term.getSubterm(1);
      term = arg;
      term = aux_$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, subject, term);
      if(term != null)
        return term;
      else 
        return null;
    }
    return null;
  }
}
