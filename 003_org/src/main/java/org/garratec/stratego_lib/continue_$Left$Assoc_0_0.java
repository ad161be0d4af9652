/*
 * Continues the rule set named by const655. It wraps the name in a label term, passes the label to
 * $D$R__$B$R$E$A$K_0_0, and then hands the saved input, the name and that result to
 * dr_continue_0_2, returning its term; a null from either step yields null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class continue_$Left$Assoc_0_0 extends Strategy 
{ 
  public static continue_$Left$Assoc_0_0 instance = new continue_$Left$Assoc_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm  term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("continue_LeftAssoc_0_0");

    IStrategoTerm  current = term;

    IStrategoTerm  ruleSetName = stratego_lib.const655;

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
      // Reached when either call returned null, so this pop balances the push made on entry.
      context.popOnFailure();

    return null;
  }
}
