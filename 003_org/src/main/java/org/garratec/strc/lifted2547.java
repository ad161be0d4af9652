/*
 * Ignores its input and always succeeds with the shared constant strc.const510.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2547 extends Strategy 
{ 

  public static final lifted2547 instance = new lifted2547();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const510;
		return result;
  }
}
