/*
 * Builds a Choice application from a pair. The pair's first component, obtained by $Fst_0_0, and
 * its second, obtained by $Snd_0_0, become the new term's two children. The result is null when
 * either projection returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Fst_0_0;
import org.garratec.stratego_lib.$Snd_0_0;

final class ChoiceFromPair extends Strategy 
{ 
  public static final ChoiceFromPair instance = new ChoiceFromPair();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    ITermFactory factory = context.getFactory();
    IStrategoTerm svar_fst = null;
    IStrategoTerm svar_term = null;

    svar_term = term;
    term = $Fst_0_0.instance.invoke(context, term);
    if(term != null)
    {
      svar_fst = term;
      // The input is restored here because term now holds the first component, while $Snd_0_0 must
      // be applied to the whole pair.
      term = svar_term;
      term = $Snd_0_0.instance.invoke(context, term);
      if(term != null)
      {
        term = factory.makeAppl(Main._consChoice_2, svar_fst, term);
        return term;
      }
    }
    return null;
  }
}
