/*
 * Continues the rule set named by const669 through up to six attempts, tried in order, each
 * starting from the caller's term restored from original. The first two attempts wrap the name in
 * a label term, pass it to $D$R__$B$R$E$A$K_0_0, and feed that result with the saved input and
 * name to dr_continue_0_2. The last four attempts call dr_continue_0_1 with the term and the name
 * directly. The first non-null result is returned after popOnSuccess; if all six attempts fail,
 * the frame is popped on failure and null is returned.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class continue_$D$R__$B$R$E$A$K_0_0 extends Strategy 
{ 
  public static continue_$D$R__$B$R$E$A$K_0_0 instance = new continue_$D$R__$B$R$E$A$K_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm  term)
  {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm  original = term;
    // The name pushed here is matched by exactly one pop on each return path below.
    context.push("continue_DR__BREAK_0_0");

    IStrategoTerm  current = term;

    IStrategoTerm  ruleSetName = stratego_lib.const669;

    IStrategoTerm  input = current;
    IStrategoTerm  name = ruleSetName;
    current = termFactory.makeAppl(Main._consLabel_1, name);

    // A null from this call skips dr_continue_0_2 and falls through to the second attempt.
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

    // The term is reset from original so that the second attempt starts from the caller's term
    // rather than from whatever current last held.
    term = original;

    current = term;

    ruleSetName = stratego_lib.const669;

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

    current = dr_continue_0_1.instance.invoke(context, term, stratego_lib.const669);
    if (current != null)
      {
        context.popOnSuccess();
        return current;
      }

    term = original;

    current = dr_continue_0_1.instance.invoke(context, term, stratego_lib.const669);
    if (current != null)
      {
        context.popOnSuccess();
        return current;
      }

    term = original;

    current = dr_continue_0_1.instance.invoke(context, term, stratego_lib.const669);
    if (current != null)
      {
        context.popOnSuccess();
        return current;
      }

    term = original;

    // This is the last attempt; if it also returns null, control falls through to the failure pop.
    current = dr_continue_0_1.instance.invoke(context, term, stratego_lib.const669);
    if (current != null)
      {
        context.popOnSuccess();
        return current;
      }
      context.popOnFailure();

    return null;
  }
}
