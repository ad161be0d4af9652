/*
 * Matches a term with constructor Main._consSDefT_4, binds or checks its first subterm against
 * name and its fourth subterm (index 3) against body, and returns the term unchanged.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all") final class MatchDefT extends Strategy 
{ 
  TermReference name;
  TermReference body;

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    matching:
    {
      if (term.getTermType() != IStrategoTerm.APPL) break matching;
      if (Main._consSDefT_4 != ((IStrategoAppl)term).getConstructor()) break matching;
  
      // Both references belong to the creator: pre-bound values act as filters, and bindings made
      // here stay visible after invoke returns.
      if (name.value == null)
      {
      	name.value = term.getSubterm(0);
      } 
      else if (name.value != term.getSubterm(0) && !name.value.match(term.getSubterm(0))) break matching;
  
      // Reached only after the name check, so when the body does not match, name may already have
      // been bound by this same call.
      if (body.value == null)
      {
      	body.value = term.getSubterm(3);
      } 
      else if (body.value != term.getSubterm(3) && !body.value.match(term.getSubterm(3))) break matching;
  
  
      return term;
    }
    return null;
  }
}
