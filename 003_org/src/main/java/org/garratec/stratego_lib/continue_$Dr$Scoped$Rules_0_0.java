/*
 * Continues the rule set named by const665. It wraps the name in a label term, passes the label to
 * $D$R__$B$R$E$A$K_0_0, and then gives the saved input, the name and that result to
 * dr_continue_0_2, whose term is returned; a null from either call returns null after
 * popOnFailure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class continue_$Dr$Scoped$Rules_0_0 extends Strategy 
{ 
  public static continue_$Dr$Scoped$Rules_0_0 instance = new continue_$Dr$Scoped$Rules_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm  term)
  {
    ITermFactory termFactory = context.getFactory();
    // The push is balanced by popOnSuccess on the success return and by popOnFailure on every
    // other path.
    context.push("continue_DrScopedRules_0_0");

    IStrategoTerm  current = term;

    IStrategoTerm  ruleSetName = stratego_lib.const665;

    IStrategoTerm  input = current;
    IStrategoTerm  name = ruleSetName;
    current = termFactory.makeAppl(Main._consLabel_1, name);

    current = $D$R__$B$R$E$A$K_0_0.instance.invoke(context, current);
    if (current != null)
      {

        current = dr_continue_0_2.instance.invoke(context, input, name, current);
	    if (current != null)
        {
          context.popOnSuccess();
          return current;
	    }
      }
      context.popOnFailure();

    return null;
  }
}
