/*
 * Ignores its input and returns whatever x_1029 yields on the constant tools.const1912, failing
 * with null when x_1029 fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6191 extends Strategy 
{ 
  /**
   * Must be assigned before invoke runs.
   */
  Strategy x_1029;

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 

    term = x_1029.invoke(context, tools.const1912);
    if(term==null) return null;

    return term;
  }
}
