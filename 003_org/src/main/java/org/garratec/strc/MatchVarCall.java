/*
 * Accepts a term with constructor Main._consCallT_3 whose first subterm is a Main._consSVar_1 and
 * whose other two subterms are empty lists. It returns the term unchanged and binds or compares
 * the variable name through varName.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all") final class MatchVarCall extends Strategy 
{ 
  TermReference varName;

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    matching:
    {
      if (term.getTermType() != IStrategoTerm.APPL) break matching;
      if (Main._consCallT_3 != ((IStrategoAppl)term).getConstructor()) break matching;
      IStrategoTerm svar = term.getSubterm(0);
      if (svar.getTermType() != IStrategoTerm.APPL) break matching;
      if (Main._consSVar_1 != ((IStrategoAppl)svar).getConstructor()) break matching;
      // The name is bound before the list checks, so a term that fails later can still leave
      // varName bound. Once bound, only calls to an identical or matching name pass.
      if (varName.value == null)
      {
      	varName.value = svar.getSubterm(0);
      } 
      else if (varName.value != svar.getSubterm(0) && !varName.value.match(svar.getSubterm(0))) break matching;
  
      // A call with any strategy argument fails here.
      IStrategoTerm strategyArgs = term.getSubterm(1);
      if (strategyArgs.getTermType() != IStrategoTerm.LIST) break matching;
      if (!((IStrategoList)strategyArgs).isEmpty()) break matching;
  
      // Likewise, a call with any term argument fails.
      IStrategoTerm termArgs = term.getSubterm(2);
      if (termArgs.getTermType() != IStrategoTerm.LIST) break matching;
      if (!((IStrategoList)termArgs).isEmpty()) break matching;
  
      return term;
    }
    return null;
  }
}
