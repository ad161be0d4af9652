/*
 * Splits a two-element tuple (left, right) and calls aux_$Current$Frame_0_1 with exactly those two
 * subterms, returning its result. A non-tuple, a tuple of another arity, or a failed call gives
 * null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4821 extends Strategy 
{ 
  public static final lifted4821 instance = new lifted4821(); 

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm left = null;
    IStrategoTerm right = null;

    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    { 
      left = term.getSubterm(0);
      right = term.getSubterm(1);
      // Unlike the three-argument helpers, this one receives right only once. Example: (a, b)
      // becomes the call with a and b.
      term = aux_$Current$Frame_0_1.instance.invoke(context, left, right);
      if(term != null)
      { 
        return term;
      } 
    } 
    return null;
  } 
}
