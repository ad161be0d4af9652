/*
 * Splits a two-element tuple and passes its first and second elements, in that order, to
 * aux_$My$Memo$R$T$G$Parse$Table_0_1, returning that call's result. The result is null when the
 * input is not a pair or when the call returns null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6899 extends Strategy
{ 
  /**
   * The class has no fields, so this single shared instance can be reused by every caller without
   * carrying state between calls.
   */
  public static final lifted6899 instance = new lifted6899();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm first = null;
    // Match a pair (first, second)
    if(term.getTermType() == IStrategoTerm.TUPLE)
    { 
      if(term.getSubtermCount() == 2)
      { 
        first = term.getSubterm(0);
        IStrategoTerm second = term.getSubterm(1);
        term = aux_$My$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, first, second);
        if(term != null)
        { 
          return term;
        }
      }
    }
    return null;
  }
}
