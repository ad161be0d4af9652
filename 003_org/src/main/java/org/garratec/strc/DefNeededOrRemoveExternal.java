/*
 * Makes the same choice as DefNeededOrRemove: the result of $Def$Is$Needed_0_0 if it succeeds,
 * else m_rm_def_0_0 on the original input; MarkExternalDefs maps it over a list.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DefNeededOrRemoveExternal extends Strategy { 
   public static final DefNeededOrRemoveExternal instance = new DefNeededOrRemoveExternal();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm original = term; 
    term = $Def$Is$Needed_0_0.instance.invoke(context, term);
    if (term != null) return term; 
    term = m_rm_def_0_0.instance.invoke(context, 
    original);
    if (term != null) return term; 
    return null;
  }
}
