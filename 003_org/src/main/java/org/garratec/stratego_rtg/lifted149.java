/*
 * Calls rtgdet_init_symbol_tbl_0_1 on the input with the value held in symbolTable as its term
 * argument. It returns that call's result, or null when the call fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted149 extends Strategy 
{ 
  TermReference symbolTable;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    term = rtgdet_init_symbol_tbl_0_1.instance.invoke(context, term, symbolTable.value);
    if(term != null)
      return term;
    else 
      return null;
  }
}
