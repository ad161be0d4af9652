/*
 * Tries $Def$L$Rule_0_0 first, then $Def$Scope$Default_0_0 on the original input, returning the
 * first success and failing only if both fail; TryDefOrScope wraps it in try.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DefRuleOrScopeDefault extends Strategy { 
   public static final DefRuleOrScopeDefault instance = new DefRuleOrScopeDefault();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm original = term; 
    term = $Def$L$Rule_0_0.instance.invoke(context, term);
    if (term != null) return term; 
    term = $Def$Scope$Default_0_0.instance.invoke(context, 
    original);
    if (term != null) return term; 
    return null;
  }
}
