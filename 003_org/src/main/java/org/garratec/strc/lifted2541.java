/*
 * Always succeeds with the shared constant strc.const510, whatever term it is given.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2541 extends Strategy 
{ 

  public static final lifted2541 instance = new lifted2541();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const510;
		return result;
  }
}
