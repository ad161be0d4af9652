/*
 * Always succeeds with the shared constant strc.const641, whatever term and context are passed in.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2550 extends Strategy 
{ 

  public static final lifted2550 instance = new lifted2550();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const641;
		return result;
  }
}
