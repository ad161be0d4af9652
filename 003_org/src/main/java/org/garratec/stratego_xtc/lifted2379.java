/*
 * Matches a two-subterm input of type 7 against the shared references keyRef and valueRef. An
 * unbound reference is bound to the subterm at its position. A bound one must be the same object
 * or match that subterm. On success the input is returned, otherwise null.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted2379 extends Strategy
{ 
  TermReference keyRef;
  TermReference valueRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    // Matches a pair, binding or comparing both elements
    if(term.getTermType() == 7 && term.getSubtermCount() == 2) { if(keyRef.value == null) keyRef.value = term.getSubterm(0); else if(keyRef.value != term.getSubterm(0) && !keyRef.value.match(term.getSubterm(0))) return null;
    // keyRef stays bound even if this check fails, because it was set before valueRef was
    // compared.
    if(valueRef.value == null) valueRef.value = term.getSubterm(1); else if(valueRef.value != term.getSubterm(1) && !valueRef.value.match(term.getSubterm(1))) return null;
    return term; } return null;
  }
}
