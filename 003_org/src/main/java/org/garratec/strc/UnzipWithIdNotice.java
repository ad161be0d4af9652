/*
 * Performs the same identity unzip as UnzipWithId and fails when unzip_1_0 fails; TryConfigNotice
 * creates a fresh instance per call and runs it under try, so failure there leaves the term
 * unchanged.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.lang._Id;
import org.garratec.stratego_lib.unzip_1_0;

final class UnzipWithIdNotice extends Strategy { 
   public static final UnzipWithIdNotice instance = new UnzipWithIdNotice();

   TermReference configRef;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    term = unzip_1_0.instance.invoke(context, 
    term, 
    _Id.instance);
    if (term != null) return term; 
    return null;
  }
}
