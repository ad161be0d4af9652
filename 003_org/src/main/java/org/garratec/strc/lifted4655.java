/*
 * When reached from lifted4654 this opens a second, inner dr_scope_1_1, with strc.const1387 as its
 * rules, around a lifted4656 body that carries modelTransform.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4655 extends Strategy 
{ 
  public lifted4655() 
  { 
  } 

  Strategy modelTransform;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { IStrategoTerm scopedRules = null;
      IStrategoTerm saved = null;

      // The input term is saved and restored around loading the rule set, so dr_scope_1_1 receives
      // it unchanged.
      saved = term;
      scopedRules = strc.const1387;
      term = saved;
      lifted4656 body = new lifted4656();
      body.modelTransform = modelTransform;
      term = dr_scope_1_1.instance.invoke(context, term, body, scopedRules);
      if (term == null) 
        return null; 
      return term; 
    } 
}
