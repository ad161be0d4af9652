/*
 * Ignores its input and returns the constant tools.const1907, whatever term it is given.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6197 extends Strategy 
{ 

  
  public static final lifted6197 instance = new lifted6197();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 

    term = tools.const1907;

    return term;
  }
}
