/*
 * Always succeeds with the shared term strc.constS11, regardless of the matched term or the
 * context.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2545 extends Strategy 
{ 

  public static final lifted2545 instance = new lifted2545();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.constS11;
		return result;
  }
}
