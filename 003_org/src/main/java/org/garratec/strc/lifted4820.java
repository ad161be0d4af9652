/*
 * Returns the result of bagof_$Mod$Definition_0_0 for the term, or the shared constant
 * strc.constNil9 when that call fails. A failed lookup therefore does not fail this strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4820 extends Strategy 
{ 
  public static final lifted4820 instance = new lifted4820(); 

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = bagof_$Mod$Definition_0_0.instance.invoke(context, term);
    if(term == null)
    { 
      return strc.constNil9;
    } 
    return term;
  } 
}
