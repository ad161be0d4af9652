/*
 * Splits a two-element tuple (left, right) and calls aux_$Scoped$Counter_0_2 with left, right,
 * right, returning its result. Any other term shape, or a failing call, gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4812 extends Strategy 
{ 
  public static final lifted4812 instance = new lifted4812(); 

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm left = null;
    IStrategoTerm right = null;

    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    { 
      left = term.getSubterm(0);
      right = term.getSubterm(1);
      // Example: (a, b) becomes a call with a, b, b; the second element fills both trailing
      // arguments.
      term = aux_$Scoped$Counter_0_2.instance.invoke(context, left, right, right);
      if(term != null)
      { 
        return term;
      } 
    } 
    return null;
  } 
}
