/*
 * Applies aux_$My$Memo$R$T$G$Parse$Table_0_1 to the current term and the value held in
 * parseTableRef, returning its result or null. parseTableRef must be assigned before invoke,
 * because its value is read without a check.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6900 extends Strategy
{ 
  TermReference parseTableRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$My$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, term, parseTableRef.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
