/*
 * Builds a tuple of strc.const626 and the matched term and hands it to set_config_0_0. On success
 * it returns the original input rather than that call's result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2519 extends Strategy 
{ 

  public static final lifted2519 instance = new lifted2519();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
    ITermFactory termFactory = context.getFactory();
		IStrategoTerm original = null;
		IStrategoTerm result = null;

		// Keeping the input here makes the strategy act as a side step that passes its term
		// through unchanged.
		original = termMatch;
		result = termFactory.makeTuple(strc.const626, termMatch);
		result = org.garratec.stratego_lib.set_config_0_0.instance.invoke(context, result);
		if (result == null) return null;
		return original;
  }
}
