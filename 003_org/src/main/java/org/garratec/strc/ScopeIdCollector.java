/*
 * Acts as an identity strategy for LabeledDynRuleScopeId applications (two children) and
 * DynRuleScopeId applications (one child), collecting their first child into scopeIdRef. An empty
 * reference is bound and the call succeeds. A bound one must be identical to the child or match
 * it. Other terms, and mismatches, give null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class ScopeIdCollector extends Strategy 
{ 
  TermReference scopeIdRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm svar_original = term;
    IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;

    if(cons == Main._consLabeledDynRuleScopeId_2)
    {
      if(scopeIdRef.value == null)
      {
        scopeIdRef.value = term.getSubterm(0);
        return term;
      }
      if(scopeIdRef.value == term.getSubterm(0) || scopeIdRef.value.match(term.getSubterm(0)))
      {
        return term;
      }
      // After a mismatch, the DynRuleScopeId test below cannot match this term, so control reaches
      // the final null.
      term = svar_original;
    }

    if(cons == Main._consDynRuleScopeId_1)
    {
      if(scopeIdRef.value == null)
      {
        scopeIdRef.value = term.getSubterm(0);
        return term;
      }
      if(scopeIdRef.value == term.getSubterm(0) || scopeIdRef.value.match(term.getSubterm(0)))
      {
        return term;
      }
    }
    return null;
  }
}
