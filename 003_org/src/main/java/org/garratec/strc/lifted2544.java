/*
 * Returns the shared constant strc.const640 on every call and never fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2544 extends Strategy 
{ 

  public static final lifted2544 instance = new lifted2544();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const640;
		return result;
  }
}
