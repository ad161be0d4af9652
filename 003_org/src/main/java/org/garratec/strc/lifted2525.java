/*
 * Passes the fixed term strc.const633 to set_config_0_0 and ignores what the input contains. If
 * that call succeeds it returns the original matched term, and if it fails it returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2525 extends Strategy 
{ 

  public static final lifted2525 instance = new lifted2525();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm original = null;
		IStrategoTerm result = null;

		original = termMatch;
		result = org.garratec.stratego_lib.set_config_0_0.instance.invoke(context, strc.const633);
		if (result == null) return null;
		return original;
  }
}
