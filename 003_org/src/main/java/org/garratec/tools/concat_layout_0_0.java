/*
 * Folds the input with foldr1a_1_0, combining elements through lifted6237.instance, and returns
 * the folded term unchanged. It fails whenever the fold fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class concat_layout_0_0 extends Strategy 
{ 
  public static concat_layout_0_0 instance = new concat_layout_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("concat_layout_0_0");
		term = foldr1a_1_0.instance.invoke(context, term, lifted6237.instance);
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
