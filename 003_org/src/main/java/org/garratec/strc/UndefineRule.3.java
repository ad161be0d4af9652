/*
 * Accepts a three-element tuple and passes it whole to dr_undefine_rule_0_2, with strc.const1368
 * and the tuple's middle element as the two arguments.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_undefine_rule_0_2;

final class UndefineRule extends Strategy 
{ 
  public static final UndefineRule instance = new UndefineRule();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    IStrategoTerm t1 = null;
    IStrategoTerm t2 = null;
    // Only index 1 is extracted, and any other shape, such as a pair, fails with null.
    if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 3) {
      t1 = current.getSubterm(1);
      t2 = current;
      current = dr_undefine_rule_0_2.instance.invoke(context, t2, strc.const1368, t1);
      if (current != null) return current;
    }
    return null;
  }
}
