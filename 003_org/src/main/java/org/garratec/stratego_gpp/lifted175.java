/*
 * Passes the term and lifted176 to try_1_0 and returns its result or null; the null branch only
 * matters if try_1_0 itself can fail.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class lifted175 extends Strategy 
{ 
  public static final lifted175 instance = new lifted175();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm result = null ;
    
    result = try_1_0.instance.invoke(context, term, lifted176.instance);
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
