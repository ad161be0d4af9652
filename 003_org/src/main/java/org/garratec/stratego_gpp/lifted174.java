/*
 * Runs lifted175 on the term through try_1_0 and returns that result or null. lifted175 in turn
 * wraps lifted176 the same way, giving two try layers around the conversion.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class lifted174 extends Strategy 
{ 
  public static final lifted174 instance = new lifted174();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm result = null ;
    
    result = try_1_0.instance.invoke(context, term, lifted175.instance);
    if( result == null)
    {
      return null;
    }
    else
    {
      return result;
    } 
    }
}
