/*
 * Performs the same identity unzip as UnzipWithId in its own class, returning the pair of lists
 * that unzip_1_0 produces and failing whenever unzip fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;
import org.garratec.stratego_lib.unzip_1_0;

final class UnzipWithIdExternal extends Strategy { 
   public static final UnzipWithIdExternal instance = new UnzipWithIdExternal();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    term = unzip_1_0.instance.invoke(context, 
    term, 
    _Id.instance);
    if (term != null) return term; 
    return null;
  }
}
