/*
 * Hands the input to repeat_1_0 with lift_dynamic_rule_from_def_foo_0_0 as the strategy to repeat.
 * The result of repeat_1_0 is returned unchanged, and a null from it is passed on as failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.repeat_1_0;

final class repeatLiftDynamicRule extends Strategy
{

  public static final repeatLiftDynamicRule instance = new repeatLiftDynamicRule();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    strategoTerm = repeat_1_0.instance.invoke(context, strategoTerm, lift_dynamic_rule_from_def_foo_0_0.instance);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
