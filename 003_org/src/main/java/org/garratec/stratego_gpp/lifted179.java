package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.un_double_quote_0_0;
import org.garratec.stratego_lib.unescape_0_0;

/**
 * Strips double quotes with un_double_quote_0_0, then unescapes the result with unescape_0_0. If
 * either step fails, the whole call returns null; the code is stateless, so one shared instance
 * serves all callers.
 */
final class lifted179 extends Strategy 
{ 
  public static final lifted179 instance = new lifted179();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm str)
  {
      str = un_double_quote_0_0.instance.invoke(context, str);
    if(str == null)
    {
      return null;
    }
    else
    {
      str = unescape_0_0.instance.invoke(context, str);
      if(str == null)
      {
        return null;
      }
      else
      {
        return str;
      }
      }
    }
}
