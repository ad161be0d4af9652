/*
 * Identical to UnzipWithId; MarkAllUsed maps it over the list from
 * m_get_all_constructors_sigs_0_0, so each element there must itself be a list of pairs.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;
import org.garratec.stratego_lib.unzip_1_0;

final class UnzipWithIdDefs extends Strategy { 
   public static final UnzipWithIdDefs instance = new UnzipWithIdDefs();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    term = unzip_1_0.instance.invoke(context, 
    term, 
    _Id.instance);
    if (term != null) return term; 
    return null;
  }
}
