/*
 * Searches the input with fetch_1_0, using a lifted6327 matcher that carries the caller's strategy
 * m. It returns fetch's result, or fails when fetch fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.fetch_1_0;

public class contains_rtg_1_0 extends Strategy 
{ 
  public static contains_rtg_1_0 instance = new contains_rtg_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy m)
  {
    context.push("contains_rtg_1_0");
		// A new matcher on each call keeps each invocation's m separate. v_3071 must be set before
		// fetch_1_0 runs the matcher.
		lifted6327 matcher = new lifted6327();
		matcher.v_3071 = m;
		term = fetch_1_0.instance.invoke(context, term, matcher);
		if (term != null)
			context.popOnSuccess();
		else
		{
			context.popOnFailure();
			return null;
		}
    return term;
  }
}
