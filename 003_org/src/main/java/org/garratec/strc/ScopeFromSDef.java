/*
 * Acts as an identity strategy for ExtSDef and ExtSDefInl applications while binding or checking
 * their first child against scopeRef. An unbound scopeRef takes the first child and the call
 * succeeds. A bound one succeeds only if it is the same object as that child or matches it. Any
 * other term, or a mismatching first child, gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class ScopeFromSDef extends Strategy 
{ 
  TermReference scopeRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm svar_original = term;
    IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;

    if(cons == Main._consExtSDef_3)
    {
      if(scopeRef.value == null)
      {
        scopeRef.value = term.getSubterm(0);
        return term;
      }
      if(scopeRef.value == term.getSubterm(0) || scopeRef.value.match(term.getSubterm(0)))
      {
        return term;
      }
      // After a mismatch, the ExtSDefInl test below cannot match an ExtSDef term, so this path
      // ends in null.
      term = svar_original;
    }

    if(cons == Main._consExtSDefInl_4)
    {
      if(scopeRef.value == null)
      {
        scopeRef.value = term.getSubterm(0);
        return term;
      }
      if(scopeRef.value == term.getSubterm(0) || scopeRef.value.match(term.getSubterm(0)))
      {
        return term;
      }
    }
    return null;
  }
}
