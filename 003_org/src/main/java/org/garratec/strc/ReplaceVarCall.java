/*
 * Rewrites a call term into the bound replacement when its constructor is Main._consCall_2, its
 * first subterm is a Main._consSVar_1 and its argument list is empty. CollectLiftedCalls applies
 * it through oncetd_1_0 to inline a definition body.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all") final class ReplaceVarCall extends Strategy 
{ 
  TermReference varName;
  TermReference replacement;

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    matching:
    {
      if (term.getTermType() != IStrategoTerm.APPL) break matching;
      if (Main._consCall_2 != ((IStrategoAppl)term).getConstructor()) break matching;
      IStrategoTerm svar = term.getSubterm(0);
      if (svar.getTermType() != IStrategoTerm.APPL) break matching;
      if (Main._consSVar_1 != ((IStrategoAppl)svar).getConstructor()) break matching;
      // varName is normally bound by the caller, so this compares. If unbound, the first call that
      // is replaced binds it.
      if (varName.value != null && varName.value != svar.getSubterm(0) && !varName.value.match(svar.getSubterm(0))) break matching;
  
      // Only calls with an empty second subterm are replaced, so a call with one argument is
      // passed over by the traversal.
      IStrategoTerm args = term.getSubterm(1);
      if (args.getTermType() != IStrategoTerm.LIST) break matching;
      if (!((IStrategoList)args).isEmpty()) break matching;
  
      // Without a bound replacement nothing is rewritten; this check comes before the binding
      // below, so such a failure leaves varName unbound.
      if (replacement.value == null) break matching;
      if (varName.value == null)
      {
      	varName.value = svar.getSubterm(0);
      } 
      term = replacement.value;
      return term;
    }
    return null;
  }
}
