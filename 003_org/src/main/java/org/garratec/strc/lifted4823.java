/*
 * Applies to_model_0_0 to each element of the term through map_1_0 and returns the mapped term. If
 * map_1_0 fails, the result is null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class lifted4823 extends Strategy 
{ 
  public static final lifted4823 instance = new lifted4823(); 

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = map_1_0.instance.invoke(context, term, to_model_0_0.instance);
    if(term == null)
    { 
      return null;
    } 
    return term;
  } 
}
