/*
 * Returns the result of bagof_$Mod$Definition_0_0 for the term, or strc.constNil9 when that call
 * fails. A failed lookup therefore yields that constant instead of null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4822 extends Strategy 
{ 
  public static final lifted4822 instance = new lifted4822(); 

  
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
