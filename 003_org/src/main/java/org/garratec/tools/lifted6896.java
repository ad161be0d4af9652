/*
 * Splits a two-element tuple into name and table and passes both to
 * aux_$My$Memo$R$T$G$Parse$Table_0_1, returning its result. Non-tuples and tuples of any other
 * size fail with null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6896 extends Strategy 
{ 
  public static final lifted6896 instance = new lifted6896();

 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm name, table;
    name = table = null;
 
    // match (name, table)
    if(term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) return null; 
    if(true) { 
      name = term.getSubterm(0);
      table = term.getSubterm(1);
    } 
    term = aux_$My$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, name, table);
    if(term == null) return null;
    return term;
  }
}
