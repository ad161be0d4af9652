/*
 * Runs prod_3_0 on the input with two newly built lifted strategies and no_attrs_0_0 as its
 * strategy arguments. It returns that result, or fails when prod_3_0 fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.no_attrs_0_0;
import org.garratec.stratego_sglr.prod_3_0;

public class conc_prod_1_0 extends Strategy 
{ 
  public static conc_prod_1_0 instance = new conc_prod_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy m)
  {
    context.push("conc_prod_1_0");
		lifted6422 rhsStrategy = new lifted6422();
		lifted6411 lhsStrategy = new lifted6411();
		// Both lifted strategies read m from their q_3085 field, so it must be set before prod_3_0
		// runs them. Fresh instances on each call keep one invocation's m apart from another's.
		rhsStrategy.q_3085 = m;
		lhsStrategy.q_3085 = m;
		term = prod_3_0.instance.invoke(context, term, lhsStrategy, rhsStrategy, no_attrs_0_0.instance);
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
