/*
 * Runs un_double_quote_0_0 on the string term, then unescape_0_0 on its output, returning null if
 * either step fails. lifted176 uses this to convert S arguments.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.un_double_quote_0_0;
import org.garratec.stratego_lib.unescape_0_0;

final class lifted180 extends Strategy 
{ 
  public static final lifted180 instance = new lifted180();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm s)
  {
      s = un_double_quote_0_0.instance.invoke(context, s);
    if(s == null)
    {
      return null;
    }
    else
    {
      s = unescape_0_0.instance.invoke(context, s);
      if(s == null)
      {
        return null;
      }
      else
      {
        return s;
      }
      }
    }
}
