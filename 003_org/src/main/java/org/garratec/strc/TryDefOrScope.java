/*
 * Applies DefRuleOrScopeDefault under try, so a term that neither $Def$L$Rule_0_0 nor
 * $Def$Scope$Default_0_0 rewrites passes through unchanged instead of failing.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class TryDefOrScope extends Strategy { 
   public static final TryDefOrScope instance = new TryDefOrScope();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    term = try_1_0.instance.invoke(context, 
    term, 
    DefRuleOrScopeDefault.instance);
    if (term != null) return term; 
    return null;
  }
}
