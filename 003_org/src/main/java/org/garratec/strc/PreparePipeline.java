/*
 * Normalises a constructor declaration: pre-desugaring, then the optional var-to-constant and
 * declaration desugaring steps, then check-rule generation and an optional congruence definition.
 * Only a failing pre-desugar or a failing debug fallback makes it fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dbg_0_1;
import org.garratec.stratego_lib.try_1_0;

@SuppressWarnings("all") final class PreparePipeline extends Strategy 
{ 
  public static final PreparePipeline instance = new PreparePipeline();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = pre_desugar_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = try_1_0.instance.invoke(context, term, $Declare$Var$To$Const_0_0.instance);
    if (term == null) return null;
    term = try_1_0.instance.invoke(context, term, DesugarDecl.instance);
    if (term == null) return null;

    IStrategoTerm original = term;
    term = $Generate$Check$Rule_0_0.instance.invoke(context, term);
    // When no check rule can be generated, dbg_0_1 prints the unchanged term with
    // strc.checkRuleFailedMessage and its result continues, so only a failing dbg_0_1 aborts here.
    if (term == null)
    {
      term = original;
      IStrategoTerm unchecked = null;
      unchecked = term;
      term = dbg_0_1.instance.invoke(context, unchecked, strc.checkRuleFailedMessage);
      if (term == null) return null;
    }
    // MakeCongDef returns its input, so this step never changes the term and counts only through
    // the m_add_def_0_0 call inside it.
    term = try_1_0.instance.invoke(context, term, MakeCongDef.instance);
    if (term == null) return null;
    return term;
  }
}
