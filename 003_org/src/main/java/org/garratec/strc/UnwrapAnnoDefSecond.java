/*
 * Returns the second child of an AnnoDef application, after first rejecting ExtSDef and ExtSDefInl
 * terms. Any term that is not an AnnoDef application yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class UnwrapAnnoDefSecond extends Strategy 
{ 
  public static final UnwrapAnnoDefSecond instance = new UnwrapAnnoDefSecond();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm result = null;
    IStrategoTerm svar_anno_def = term;
    IStrategoTerm svar_extension = term;
    // cons is null for non-application terms. Such a term passes the exclusion test below and then
    // fails the AnnoDef check, which gives null.
    IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;

    // Extension definitions are not unwrapped
    if(cons != Main._consExtSDef_3 && cons != Main._consExtSDefInl_4)
    {
      term = svar_anno_def;
      if(term.getTermType() == IStrategoTerm.APPL && Main._consAnnoDef_2 == ((IStrategoAppl)term).getConstructor())
      {
        result = term.getSubterm(1);
        term = result;
        return term;
      }
    }
    return null;
  }
}
