/*
 * Builds a definition from the input with m_$Mk$Cong$Def_0_0 and hands it to m_add_def_0_0, then
 * returns the original input. The built definition is used only for that call.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all") final class MakeCongDef extends Strategy 
{ 
  public static final MakeCongDef instance = new MakeCongDef();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm original = null;
    original = term;

    term = m_$Mk$Cong$Def_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = m_add_def_0_0.instance.invoke(context, term);
    if (term == null) return null;

    // Restoring the input means success never changes the term, while failure of either step fails
    // the whole strategy.
    term = original;
    return term;
  }
}
