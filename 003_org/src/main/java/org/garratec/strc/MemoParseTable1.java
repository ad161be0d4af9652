/*
 * Accepts only a tuple of exactly two elements. It calls aux_strc_$Memo$Parse$Table_0_2 with the
 * first element as the current term and the second element passed for both remaining arguments.
 * Other terms, tuples of other sizes, or a null from that call give null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MemoParseTable1 extends Strategy 
{ 
  public static final MemoParseTable1 instance = new MemoParseTable1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm term1 = null;
    
    // matches a pair and passes both elements on
    if(term.getTermType() == IStrategoTerm.TUPLE
     && term.getSubtermCount() == 2) {
      IStrategoTerm term_1 = term.getSubterm(0);
      IStrategoTerm term2 = term.getSubterm(1);
      term1 = term2;
      term = aux_strc_$Memo$Parse$Table_0_2.instance.invoke(context, term_1, term2, term1);
      if (term != null) {
        return term;
      }
    }
    return null;
  }
}
