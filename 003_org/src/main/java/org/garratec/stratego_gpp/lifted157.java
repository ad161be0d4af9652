/*
 * Matches an SOpt application and unifies its two subterms with firstBinding and secondBinding. An
 * empty reference is bound; a filled one must be the same object as the subterm or match it,
 * otherwise the call fails with null. The term is returned unchanged on success.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted157 extends Strategy 
{ 
  TermReference firstBinding;
  TermReference secondBinding;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if(term.getTermType() == IStrategoTerm.APPL && Main._consSOpt_2 == ((IStrategoAppl)term).getConstructor()){
      if (firstBinding.value == null)
      {
         firstBinding.value = term.getSubterm(0);
      }
      else
      if (firstBinding.value == term.getSubterm(0) || firstBinding.value.match(term.getSubterm(0)))
      {
        
      }
      else
      {
        return null;
      }
      // firstBinding is already set at this point, so a mismatch on the second subterm returns
      // null but keeps that binding.
      if (secondBinding.value == null)
      {
         secondBinding.value = term.getSubterm(1);
      }
      else
      if (secondBinding.value == term.getSubterm(1) || secondBinding.value.match(term.getSubterm(1)))
      {
        
      }
      else
      {
        return null;
      }
      return term;
    }
    return null;
    }
}
