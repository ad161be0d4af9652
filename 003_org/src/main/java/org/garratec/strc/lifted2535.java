/*
 * Succeeds with the shared constant strc.const639 on every call and never inspects its input.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2535 extends Strategy 
{ 

  public static final lifted2535 instance = new lifted2535();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const639;
		return result;
  }
}
