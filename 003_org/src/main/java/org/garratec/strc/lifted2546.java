/*
 * Runs two steps in order, each through try_1_0. First pp_comments_0_0 is applied to the matched
 * term, then lifted2548 is applied to that result. A null from either try_1_0 call makes the whole
 * strategy fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2546 extends Strategy 
{ 

  public static final lifted2546 instance = new lifted2546();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm withComments = null;
		IStrategoTerm result = null;

		withComments = org.garratec.stratego_lib.try_1_0.instance.invoke(context, termMatch, pp_comments_0_0.instance);
		if (withComments != null)
		{
			// The second step works on the output of the comment step, not on the original input.
			result = org.garratec.stratego_lib.try_1_0.instance.invoke(context, withComments, lifted2548.instance);
			if (result != null)
			{
				return result;
			}
		}
		return null;
  }
}
