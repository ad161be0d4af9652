/*
 * Always succeeds with the shared constant strc.const627, whatever term and context it is given.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2520 extends Strategy 
{ 

  public static final lifted2520 instance = new lifted2520();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const627;
		return result;
  }
}
