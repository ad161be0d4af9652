/*
 * Matches a two-element tuple and passes both elements to aux_$D$R$Rename$Var_0_2, with the second
 * element given twice. Any other term shape, or a null result from that call, makes it return
 * null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5455 extends Strategy 
{ 
  public static final lifted5455 instance = new lifted5455();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)    { 
    IStrategoTerm left = null;
    IStrategoTerm right = null;
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2) { 
      left = term.getSubterm(0);
      right = term.getSubterm(1);
      // For the input (a, b), the call receives a, b, b.
      term = aux_$D$R$Rename$Var_0_2.instance.invoke(context, left, right, right);
      if(term != null) {
        return term;
      }
    }
    return null;
  }
}
