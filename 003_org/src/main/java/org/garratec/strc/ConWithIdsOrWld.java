/*
 * Succeeds on a term matching the three-argument $Con_3_0 pattern with identity arguments, or else
 * on one matching $Wld_0_0.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class ConWithIdsOrWld extends Strategy { 
   public static final ConWithIdsOrWld instance = new ConWithIdsOrWld();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm original = term; 
    term = $Con_3_0.instance.invoke(context, 
    term, 
    _Id.instance, 
    _Id.instance, 
    _Id.instance);
    if (term != null) return term; 
    // Uses original, since term is null after a failed match.
    term = $Wld_0_0.instance.invoke(context, 
    original);
    if (term != null) return term; 
    return null;
  }
}
