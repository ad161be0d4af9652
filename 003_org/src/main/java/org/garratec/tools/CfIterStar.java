/*
 * Calls iter_star_1_0 with IterStarItems as its argument. IterItems uses iter_1_0 at the matching
 * point of its own chain. Null is returned on failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.iter_star_1_0;

final class CfIterStar extends Strategy
{ 
  public static final CfIterStar instance = new CfIterStar();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = iter_star_1_0.instance.invoke(context, current, IterStarItems.instance);
  if(current == null) return null;
  return current;
  }
}
