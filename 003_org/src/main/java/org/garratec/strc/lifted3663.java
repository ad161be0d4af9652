/*
 * Runs lifted3664 under try_1_0 with four fresh references. The result is lifted3664's result when
 * it succeeds, and the unchanged input when it fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.try_1_0;

final class lifted3663 extends Strategy 
{ public static final lifted3663 instance = new lifted3663();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { // Each call gets its own variables, which start unbound.
    lifted3664 canonicalize = new lifted3664();
    canonicalize.first_1 = new TermReference();
    canonicalize.firstCanon_1 = new TermReference();
    canonicalize.second_1 = new TermReference();
    canonicalize.secondCanon_1 = new TermReference();
    term = try_1_0.instance.invoke(context, term, canonicalize);
    if(term == null) return null;
    return term;
  }
}
