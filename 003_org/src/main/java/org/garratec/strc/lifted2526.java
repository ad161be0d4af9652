/*
 * Always succeeds with the shared constant strc.const616, regardless of the context or the matched
 * term.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2526 extends Strategy 
{ 

  public static final lifted2526 instance = new lifted2526();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const616;
		return result;
  }
}
