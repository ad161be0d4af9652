/*
 * Calls dr_break_0_2 on the term with the constant strc.const1403 and the label. After a failed
 * first call it repeats the same call once, and fails only if both attempts return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_break_0_2;

public class break_to_label_$Var$To$Const1_0_1 extends Strategy 
{ 
  public static break_to_label_$Var$To$Const1_0_1 instance = new break_to_label_$Var$To$Const1_0_1();

  @Override
  public IStrategoTerm invoke(Context  current,IStrategoTerm  term,IStrategoTerm  label)
  {
    current.push("break_to_label_VarToConst1_0_1");
    // The entry term is saved so that a retry can begin from unchanged input.
    IStrategoTerm saved = term;
    IStrategoTerm input = null;
    IStrategoTerm result = null;
    input = term;
    result = dr_break_0_2.instance.invoke(current,input,strc.const1403,label);
    // On the first null, the saved term is restored and passed to an identical second call.
    if (result == null) {
      term = saved; //restore saved term
      IStrategoTerm retryInput = null;
      retryInput = term;
      result = dr_break_0_2.instance.invoke(current,retryInput,strc.const1403,label);
      // A second null ends in failure, with the frame popped by popOnFailure.
      if (result == null) {
        current.popOnFailure();
        return null;
      }
    }
    current.popOnSuccess();
    return result;
  }
}
