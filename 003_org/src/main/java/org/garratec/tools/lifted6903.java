/*
 * Calls aux_$My$Memo$R$T$G$Parse$Table_0_1 with the current term as its first argument and
 * parseTableThirdRef's value as its second. It returns the result, or null when the call fails;
 * the field must be assigned beforehand.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6903 extends Strategy
{ 
  TermReference parseTableThirdRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$My$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, term, parseTableThirdRef.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
