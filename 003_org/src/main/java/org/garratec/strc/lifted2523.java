/*
 * Returns the shared constant strc.const631 on every call and never fails, ignoring the matched
 * term.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2523 extends Strategy 
{ 

  public static final lifted2523 instance = new lifted2523();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = strc.const631;
		return result;
  }
}
