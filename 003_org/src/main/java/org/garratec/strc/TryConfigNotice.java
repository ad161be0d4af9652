/*
 * Runs a new UnzipWithIdNotice under try, handing it the shared configRef, so the input is
 * unzipped when possible and otherwise returned unchanged; configRef must be set by the creator.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.try_1_0;

final class TryConfigNotice extends Strategy { 
   TermReference configRef;
   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    UnzipWithIdNotice try$ = new UnzipWithIdNotice();
    try$.configRef = configRef;
    term = try_1_0.instance.invoke(context, 
    term, 
    try$);
    if (term != null) return term; 
    return null;
  }
}
