/*
 * Maps to_model_0_0 over the elements of the term with map_1_0 and returns the new term. A failure
 * reported by map_1_0 becomes null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class lifted4825 extends Strategy 
{ 
  public static final lifted4825 instance = new lifted4825(); 

  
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
