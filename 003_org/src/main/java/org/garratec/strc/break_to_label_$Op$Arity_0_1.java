/*
 * Calls dr_break_0_2 on the current term with the constant strc.const1480 and the label, and
 * returns the result unchanged, or null when that call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_break_0_2;

public class break_to_label_$Op$Arity_0_1 extends Strategy 
{ 
  public static break_to_label_$Op$Arity_0_1 instance = new break_to_label_$Op$Arity_0_1();

  @Override
  public IStrategoTerm invoke(Context  current,IStrategoTerm  term,IStrategoTerm  label)
  {
    // The push here is undone by exactly one of the two pops below.
    current.push("break_to_label_OpArity_0_1");
    IStrategoTerm result = null;
    result = term;
    result = dr_break_0_2.instance.invoke(current,result,strc.const1480,label);
    if (result == null) {
      current.popOnFailure();
      return null;
    }
    current.popOnSuccess();
    return result;
  }
}
