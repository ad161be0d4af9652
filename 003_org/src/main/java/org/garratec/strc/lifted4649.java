/*
 * Runs a lifted4650 body, given this object's modelTransform, inside dr_scope_1_1 with
 * strc.const1385 as the scoped rule set, returning the scoped result or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4649 extends Strategy 
{ 
  public lifted4649() 
  { 
  } 

  Strategy modelTransform;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { IStrategoTerm scopedRules = null;
      IStrategoTerm saved = null;

      // saved keeps the input while scopedRules is loaded and is copied back, so the body receives
      // the unchanged input term.
      saved = term;
      scopedRules = strc.const1385;
      term = saved;
      lifted4650 body = new lifted4650();
      body.modelTransform = modelTransform;
      term = dr_scope_1_1.instance.invoke(context, term, body, scopedRules);
      if (term == null) 
        return null; 
      return term; 
    } 
}
