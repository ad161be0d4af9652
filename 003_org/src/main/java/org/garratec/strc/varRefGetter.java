/*
 * Yields the term held in the shared varRef reference and ignores its input; while the reference
 * is unbound it returns null, which callers see as failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class varRefGetter extends Strategy
{

  TermReference varRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    if(varRef.value == null) return null;
    strategoTerm = varRef.value;

    return strategoTerm;
  }
}
