/*
 * Passes the current term and the value of parseTableSecondRef to
 * aux_$My$Memo$R$T$G$Parse$Table_0_1 and returns the result, with null standing for failure. The
 * reference has to be set before invoke is called.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6902 extends Strategy
{ 
  TermReference parseTableSecondRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$My$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, term, parseTableSecondRef.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
