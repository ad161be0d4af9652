/*
 * Builds a lifted154 writer that shares this object's outputRef and runs it on the element through
 * try_1_0, returning that call's result or null.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.try_1_0;

final class lifted153 extends Strategy 
{ 
  TermReference outputRef;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm element)
  {
    // outputRef must be set before invoke, because the writer reads its value only when it runs.
    Strategy writeString = new lifted154();
    ((lifted154)writeString).outputRef = outputRef;
    IStrategoTerm result = try_1_0.instance.invoke(context, element, writeString);
    if (result != null)
    {
      return result;
    }
    
    return null;
  }
}
