/*
 * Continues the rule set named by const668 through up to four attempts, each starting from the
 * caller's term restored from original. The first two attempts wrap the name in a label term, pass
 * it to $D$R__$B$R$E$A$K_0_0, and give that result with the saved input and name to
 * dr_continue_0_2. The last two attempts call dr_continue_0_1 with the term and the name. The
 * first non-null result is returned after popOnSuccess; otherwise the frame is popped on failure
 * and null is returned.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class continue_$D$R__$E$X$C$E$P$T$I$O$N_0_0 extends Strategy 
{ 
  public static continue_$D$R__$E$X$C$E$P$T$I$O$N_0_0 instance = new continue_$D$R__$E$X$C$E$P$T$I$O$N_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm  term)
  {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm  original = term;
    context.push("continue_DR__EXCEPTION_0_0");

    IStrategoTerm  current = term;

    IStrategoTerm  ruleSetName = stratego_lib.const668;

    IStrategoTerm  input = current;
    IStrategoTerm  name = ruleSetName;
    current = termFactory.makeAppl(Main._consLabel_1, name);

    // If this call returns null, dr_continue_0_2 is skipped and control moves to the second
    // attempt.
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

    // The term is reset here so that the retry sees the caller's input instead of the label term
    // left in current.
    term = original;

    current = term;

    ruleSetName = stratego_lib.const668;

    input = current;
    name = ruleSetName;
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

    // Without a labelled break, continue the rule set directly
    term = original;

    current = dr_continue_0_1.instance.invoke(context, term, stratego_lib.const668);
    if (current != null)
      {
        context.popOnSuccess();
        return current;
      }

    term = original;

    current = dr_continue_0_1.instance.invoke(context, term, stratego_lib.const668);
    if (current != null)
      {
        context.popOnSuccess();
        return current;
      }
      // Reached only after all four attempts have returned null.
      context.popOnFailure();

    return null;
  }
}
