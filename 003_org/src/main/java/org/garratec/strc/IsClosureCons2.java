/*
 * Takes a two-element tuple apart and returns the result of aux_$Is$Closure_0_2 for left and
 * right. Any other term, or a null from that call, gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all") final class IsClosureCons2 extends Strategy 
{ 
  public static final IsClosureCons2 instance = new IsClosureCons2();

  @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm left = null;
    IStrategoTerm right = null;

    if(term.getTermType() == IStrategoTerm.TUPLE)
    {
      if(term.getSubtermCount() != 2) return null;
      left = term.getSubterm(0);
      right = term.getSubterm(1);
      // The second element serves as both of the trailing arguments.
      term = aux_$Is$Closure_0_2.instance.invoke(context, left, right, right); if (term==null) return null;
    }
    else return null;

    return term;
  }
}
