/*
 * Applies lifted2549 through repeat_1_0 to the matched term and returns that result. It returns
 * null only when repeat_1_0 does.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2548 extends Strategy 
{ 

  public static final lifted2548 instance = new lifted2548();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		result = org.garratec.stratego_lib.repeat_1_0.instance.invoke(context, termMatch, lifted2549.instance);
		if (result != null)
		{
			return result;
		}
		return null;
  }
}
