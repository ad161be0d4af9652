/*
 * Matches a term built with Main._consSDefT_4 and returns its fourth subterm (index 3). Its first
 * subterm is bound into name or checked against an earlier binding.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all") final class ExtractDefBody extends Strategy 
{ 
  TermReference name;

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm body = null;

    matching:
    {
      if (term.getTermType() != IStrategoTerm.APPL) break matching;
      if (Main._consSDefT_4 != ((IStrategoAppl)term).getConstructor()) break matching;
  
      // name is shared with the creator, so a pre-bound name acts as a filter: only definitions
      // whose first subterm matches it yield a body, and a first match binds it for later calls.
      if (name.value == null)
      {
      	name.value = term.getSubterm(0);
      } 
      else if (name.value != term.getSubterm(0) && !name.value.match(term.getSubterm(0))) break matching;
  
      body = term.getSubterm(3);
      term = body;
      return term;
    }
    return null;
  }
}
