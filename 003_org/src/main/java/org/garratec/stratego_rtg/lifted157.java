/*
 * Calls aux_$Memo$R$T$G$Parse$Table_0_1 on the input with the value held in ts as its term
 * parameter. It returns the call's result, or null on failure.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted157 extends Strategy 
{ 
  TermReference ts;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    term = aux_$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, term, ts.value);
    if(term == null)
      return null;
    return term;
  }
}
