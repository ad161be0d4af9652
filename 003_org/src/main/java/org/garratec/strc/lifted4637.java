/*
 * Runs $Is$External_0_0 on the term and, only if that succeeds, passes its result to
 * bagof_$Mod$Definition_0_0; a null from either call makes the whole strategy fail with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4637 extends Strategy 
{ 
  public static final lifted4637 instance = new lifted4637();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { term = $Is$External_0_0.instance.invoke(context, term);
      if (term == null)
    	  return null;

      term = bagof_$Mod$Definition_0_0.instance.invoke(context, term);
      if (term == null)
        return null; 
      
      return term; 
    } 
}
