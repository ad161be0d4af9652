/*
 * Matches an application whose constructor is Main._consappl_2 and returns the result of
 * concat_0_0 on its second subterm. Any other term, or a failing concat, makes the strategy fail
 * by returning null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.concat_0_0;

public class ConcatApplChildren extends Strategy 
{ 
   
  public static ConcatApplChildren instance = new ConcatApplChildren(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    // This name is popped on each of the three exits: popOnFailure before both null returns,
    // popOnSuccess before the result.
    context.push("u_3063");
    IStrategoTerm children = null;
    if(current.getTermType() == IStrategoTerm.APPL && Main._consappl_2 == ((IStrategoAppl)current).getConstructor())
    { 
      // Index 1 is the second argument; the first argument is ignored.
      children = current.getSubterm(1);
      current = children;
      current = concat_0_0.instance.invoke(context, current);
    }
    else
    { 
      context.popOnFailure();
      return null;
    }
    if(current == null)
    { 
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return current;
  }
  
}
