/*
 * Runs aux_$My$Memo$R$T$G$Parse$Table_0_1 on the current term together with the term read from
 * parseTableFourthRef. The outcome is forwarded unchanged, with null for failure; invoke reads the
 * field without a null check.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6904 extends Strategy
{ 
  TermReference parseTableFourthRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$My$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, term, parseTableFourthRef.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
