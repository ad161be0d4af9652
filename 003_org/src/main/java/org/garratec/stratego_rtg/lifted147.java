/*
 * A bind-or-compare test used by lifted146. It binds the shared reference when it is unbound,
 * otherwise it accepts only an identical or matching input, which it returns unchanged.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted147 extends Strategy 
{ 
  TermReference term;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    if (this.term.value == null)
      this.term.value = term;

    else if (!(this.term.value == term) && !this.term.value.match(term))
      return null;
    return term;
  }
}
