/*
 * Calls dr_break_0_2 on the current term with the constant strc.const1300 and the label, and
 * returns what it gives back, or null when that call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_break_0_2;

public class break_to_label_$Subs$Arg$Call1_0_1 extends Strategy 
{ 
  public static break_to_label_$Subs$Arg$Call1_0_1 instance = new break_to_label_$Subs$Arg$Call1_0_1();

  @Override
  public IStrategoTerm invoke(Context  current,IStrategoTerm  term,IStrategoTerm  label)
  {
    // Each exit path pops this pushed name exactly once, so the stack stays balanced.
    current.push("break_to_label_SubsArgCall1_0_1");
    IStrategoTerm result = null;
    result = term;
    result = dr_break_0_2.instance.invoke(current,result,strc.const1300,label);
    // Null is propagated as this strategy's failure.
    if (result == null) {
      current.popOnFailure();
      return null;
    }
    current.popOnSuccess();
    return result;
  }
}
