/*
 * Tries $Join$Defs1_0_0 on the input and, if that returns null, tries $Join$Defs2_0_0 on the
 * original input saved in svar_line. The call returns null only when both return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class TryJoinDefs extends Strategy 
{ 
  public static final TryJoinDefs instance = new TryJoinDefs();

  TermReference leftRef;
  TermReference rightRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm svar_line = term;

    term = $Join$Defs1_0_0.instance.invoke(context, term);
    if(term == null)
    {
      term = $Join$Defs2_0_0.instance.invoke(context, svar_line);
      if(term == null)
      {
        return null;
      }
    }
    return term;
  }
}
