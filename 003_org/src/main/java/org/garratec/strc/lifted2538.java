/*
 * Always succeeds with the shared constant strc.const615, ignoring both the context and the
 * matched term.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2538 extends Strategy 
{ 

  public static final lifted2538 instance = new lifted2538();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const615;
		return result;
  }
}
