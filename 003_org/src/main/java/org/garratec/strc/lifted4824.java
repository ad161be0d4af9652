/*
 * Splits a two-element tuple (left, right) and calls aux_$Current$Frame_0_1 with those two
 * subterms, returning its result. Any other shape, or a failed call, gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4824 extends Strategy 
{ 
  public static final lifted4824 instance = new lifted4824(); 

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm left = null;
    IStrategoTerm right = null;

    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    { 
      left = term.getSubterm(0);
      right = term.getSubterm(1);
      // Example: (x, y) is passed on as x and y; right is not repeated here.
      term = aux_$Current$Frame_0_1.instance.invoke(context, left, right);
      if(term != null)
      { 
        return term;
      } 
    } 
    return null;
  } 
}
