/*
 * Applies $Arg_1_0 to the term with _Id as its strategy argument and returns that result, or null
 * when it fails.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class lifted173 extends Strategy 
{ 
  public static final lifted173 instance = new lifted173();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm t)
  {
    t = $Arg_1_0.instance.invoke(context, t, _Id.instance);
    if( t == null)
    {
      return null;
    }
    else
    {
      return t;
    } 
  }
}
