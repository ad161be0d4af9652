/*
 * Runs three steps that must all succeed, in order: it installs a dynamic rule through
 * dr_set_rule_0_3, sets the configuration entry strj.const2104, and then settles an optimization
 * level. If any step fails, the strategy returns null at once.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_set_rule_0_3;
import org.garratec.stratego_lib.set_config_0_0;
import org.garratec.strc.strc_set_opt_level_0_0;

final class lifted5936 extends Strategy 
{ 
  public static final lifted5936 instance = new lifted5936();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm current = term;
    {
      term = null;
      do {
        // The rule arguments are the input plus strj.const2142, strj.constCons405 and
        // strj.const2174; only success matters, because the next step overwrites term.
        IStrategoTerm updated = dr_set_rule_0_3.instance.invoke(context, current, strj.const2142, strj.constCons405, strj.const2174);
        if(updated == null) break;
        term = updated;
      } while(false);
      if(term == null)return null;
    }
    {
      term = null;
      do {
        IStrategoTerm configured = set_config_0_0.instance.invoke(context, strj.const2104);
        if(configured == null) break;
        term = configured;
      } while(false);
      if(term == null)return null;
    }
    // Without a manual optimization setting, store the level from strc-set-opt-level
    {
      // This call receives the set_config_0_0 result, and if it succeeds its result is returned
      // and no level is computed.
      IStrategoTerm manual = $Manually$Set$Optimization_0_0.instance.invoke(context, term);
      if(manual == null) {
        {
          IStrategoTerm level = strc_set_opt_level_0_0.instance.invoke(context, strj.const1726);
          if(level == null)return null;
          // The computed level is paired with the key strj.const1800 before it is stored.
          IStrategoTerm configEntry = context.getFactory().makeTuple(strj.const1800, level);
          term = null;
          do {
            IStrategoTerm configured = set_config_0_0.instance.invoke(context, configEntry);
            if(configured == null) break;
            term = configured;
          } while(false);
          if(term == null)return null;
        }
      } else
        term = manual;
    }
    return term;
  }
}
