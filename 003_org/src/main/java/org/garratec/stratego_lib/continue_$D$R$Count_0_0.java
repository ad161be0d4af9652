/*
 * Continues the rule set named by const714 by building a label term around the name, passing it to
 * $D$R__$B$R$E$A$K_0_0, and feeding that result with the saved input and name to dr_continue_0_2.
 * If the first attempt fails, the same sequence runs a second time from the restored input.
 * Whichever attempt succeeds first gives the returned term after popOnSuccess; if the second
 * attempt also fails at either call, the frame is popped on failure and null is returned.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class continue_$D$R$Count_0_0 extends Strategy 
{ 
  public static continue_$D$R$Count_0_0 instance = new continue_$D$R$Count_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm  term)
  {
    ITermFactory termFactory = context.getFactory();
    // Kept so that the retry below starts from the caller's term, not from the label term that
    // current holds after a failed step.
    IStrategoTerm  original = term;
    context.push("continue_DRCount_0_0");

    IStrategoTerm  current = term;

    IStrategoTerm  ruleSetName = stratego_lib.const714;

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

    {
    term = original;

    current = term;

    ruleSetName = stratego_lib.const714;

    input = current;
    name = ruleSetName;
    current = termFactory.makeAppl(Main._consLabel_1, name);

    current = $D$R__$B$R$E$A$K_0_0.instance.invoke(context, current);
    if (current != null)
      {

        current = dr_continue_0_2.instance.invoke(context, input, name, current);
	    if (current != null)
        {

        }
        else
          {
            context.popOnFailure();

	    return null;
	      }
      }
      else
        {
          context.popOnFailure();

    return null;
        }
  }
      // Reached only when the retry's dr_continue_0_2 call returned non-null, because the empty
      // branch above falls through to here.
      context.popOnSuccess();

    return current;
  }
}
