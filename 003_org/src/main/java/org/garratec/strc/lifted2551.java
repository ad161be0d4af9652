/*
 * Applies lifted2552 to the matched term through try_1_0. It returns that call's result, or null
 * when try_1_0 returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2551 extends Strategy 
{ 

  public static final lifted2551 instance = new lifted2551();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = org.garratec.stratego_lib.try_1_0.instance.invoke(context, termMatch, lifted2552.instance);
		if (result == null)
		{
			return null;
		}
		return result;
  }
}
