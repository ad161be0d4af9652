/*
 * Installs a dynamic rule through dr_set_rule_0_3, passing the input with strj.const2170,
 * strj.constCons405 and strj.const2171, and then returns the input unchanged.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_set_rule_0_3;

final class lifted5930 extends Strategy 
{ 
  public static final lifted5930 instance = new lifted5930();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm result = term, current = term;
    {
      term = null;
      do {
        IStrategoTerm updated = dr_set_rule_0_3.instance.invoke(context, current, strj.const2170, strj.constCons405, strj.const2171);
        if(updated == null) break;
        term = updated;
      } while(false);
      if(term == null)return null;
    }
    // Only the success or failure of dr_set_rule_0_3 matters, because its result is replaced by
    // the original input.
    term = result;
    return term;
  }
}
