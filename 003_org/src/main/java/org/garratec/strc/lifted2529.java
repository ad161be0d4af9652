/*
 * Ignores the matched term and always succeeds with the shared constant strc.const635.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2529 extends Strategy 
{ 

  public static final lifted2529 instance = new lifted2529();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const635;
		return result;
  }
}
