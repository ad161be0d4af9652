/*
 * Ignores both the context and the matched term, and always succeeds with the shared constant
 * strc.const625.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2517 extends Strategy 
{ 

  public static final lifted2517 instance = new lifted2517();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const625;
		return result;
  }
}
