/*
 * Calls dr_continue_0_1 on the input with tools.const2439 as its term argument and returns that
 * result as is, failing with null when it fails. The frame name pushed leaves out the class name's
 * $ characters.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_continue_0_1;

public class continue_$List$Tree2$Sort_0_0 extends Strategy 
{ 
  public static continue_$List$Tree2$Sort_0_0 instance = new continue_$List$Tree2$Sort_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("continue_ListTree2Sort_0_0");
		IStrategoTerm input = null;
		// input only holds the original term for this call.
		input = term;
		term = dr_continue_0_1.instance.invoke(context, input, tools.const2439);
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
