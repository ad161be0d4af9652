/*
 * Accepts only SDefT applications and returns them unchanged. When scopeRef2 is empty it binds the
 * first child there; otherwise it requires the bound value to be identical to that child or match
 * it. Non-SDefT terms and mismatches give null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class ScopeFromSDefT extends Strategy 
{ 
  TermReference scopeRef2;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    if(term.getTermType() == IStrategoTerm.APPL && Main._consSDefT_4 == ((IStrategoAppl)term).getConstructor())
    {
      if(scopeRef2.value == null)
      {
        scopeRef2.value = term.getSubterm(0);
      }
      else if(scopeRef2.value != term.getSubterm(0) && !scopeRef2.value.match(term.getSubterm(0)))
      {
        return null;
      }
      return term;
    }
    return null;
  }
}
