/*
 * Tries conc_layout1, conc_layout2 and conc_layout3 in that order, each on the original input, and
 * returns the first non-null result. It fails only when all three fail.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class conc_layout_0_0 extends Strategy 
{ 
  public static conc_layout_0_0 instance = new conc_layout_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("conc_layout_0_0");
		IStrategoTerm input = term;
		term = conc_layout1_0_0.instance.invoke(context, term);
		if (term != null)
			context.popOnSuccess();
		else
		{
			// This restores the original input, because the failed first call left term set to
			// null.
			term = input;
			input = term;
			term = conc_layout2_0_0.instance.invoke(context, term);
			if (term != null)
				context.popOnSuccess();
			else
			{
				term = conc_layout3_0_0.instance.invoke(context, input);
				if (term != null)
					context.popOnSuccess();
				else
				{
					context.popOnFailure();
					return null;
				}
			}
		}
		return term;
  }
}
