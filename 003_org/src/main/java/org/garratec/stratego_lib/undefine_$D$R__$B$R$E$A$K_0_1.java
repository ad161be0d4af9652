/*
 * Pushes the label undefine_DR__BREAK_0_1 onto the context, calls popOnFailure and returns null,
 * so every invocation ends as a failed strategy, whatever its arguments.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class undefine_$D$R__$B$R$E$A$K_0_1 extends Strategy
{
  public static undefine_$D$R__$B$R$E$A$K_0_1 instance = new undefine_$D$R__$B$R$E$A$K_0_1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, IStrategoTerm arg0)
	{
		context.push("undefine_DR__BREAK_0_1");

		context.popOnFailure();

		return null;
	}
}
