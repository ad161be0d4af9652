/*
 * Always returns the shared constant strc.const637, whatever term and context it receives.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2532 extends Strategy 
{ 

  public static final lifted2532 instance = new lifted2532();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const637;
		return result;
  }
}
