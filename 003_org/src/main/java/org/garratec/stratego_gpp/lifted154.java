/*
 * Writes a string term to the output held in outputRef via gpp_fputs_0_1 and, on success, returns
 * the input string rather than the write call's result. Non-strings and failed writes give null.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.is_string_0_0;

final class lifted154 extends Strategy 
{ 
  TermReference outputRef;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm string)
  {
      IStrategoTerm original = null ;
      
      string = is_string_0_0.instance.invoke(context, string);
      if(string != null)
      {
        original = string;
        string = gpp_fputs_0_1.instance.invoke(context, string, outputRef.value);
        if(string != null)
        {
          // Restores the term saved before the write, so callers get the string back.
          string = original;
          return string;
        }
      }
    return null;
  }
}
