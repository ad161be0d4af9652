/*
 * Runs a lifted4653 body inside dr_scope_1_1 with strc.const1395 as the scoped rules, returning
 * the scoped result or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4652 extends Strategy 
{ 
  public lifted4652() 
  { 
  } 

  Strategy modelTransform;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { IStrategoTerm scopedRules = null;
      IStrategoTerm saved = null;

      saved = term;
      scopedRules = strc.const1395;
      term = saved;
      lifted4653 body = new lifted4653();
      // The body calls this strategy replacement; it is the same object as modelTransform.
      body.replacement = modelTransform;
      term = dr_scope_1_1.instance.invoke(context, term, body, scopedRules);
      if (term == null) 
        return null; 
      return term; 
    } 
}
