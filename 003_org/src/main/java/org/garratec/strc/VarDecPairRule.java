/*
 * Takes a pair whose first element is a VarDec application and calls dr_set_rule_0_3 on the pair.
 * The call receives three term arguments: strc.const1484, an SVar of the VarDec's first child
 * annotated with strc.constCons223, and a tuple of strc.const1485 and the pair's second element.
 * On success the input pair is returned unchanged; otherwise the result is null. ZipAndRenameVars
 * applies it to each zipped pair.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_set_rule_0_3;

final class VarDecPairRule extends Strategy 
{ 
  public static final VarDecPairRule instance = new VarDecPairRule();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    ITermFactory factory = context.getFactory();
    IStrategoTerm svar_v = null;
    IStrategoTerm svar_e = null;
    IStrategoTerm svar_pair = null;
    IStrategoTerm svar_rule = null;
    IStrategoTerm svar_new_v = null;
    IStrategoTerm svar_current = null;
    IStrategoTerm svar_current1 = null;
    IStrategoTerm svar_current2 = null;

    // Only a 2-tuple is accepted. For example, (VarDec(x, t), e) yields the key SVar(x) with
    // annotations and the value (const1485, e), while t is not used.
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      IStrategoTerm first = term.getSubterm(0);
      if(first.getTermType() == IStrategoTerm.APPL && Main._consVarDec_2 == ((IStrategoAppl)first).getConstructor())
      {
        svar_v = first.getSubterm(0);
        svar_e = term.getSubterm(1);
        svar_pair = term;
        svar_current = term;
        svar_rule = strc.const1484;
        svar_current1 = svar_current;
        term = factory.annotateTerm(factory.makeAppl(Main._consSVar_1, svar_v),
            Term.checkListAnnos(factory, strc.constCons223));
        svar_new_v = term;
        svar_current2 = svar_current1;
        term = factory.makeTuple(strc.const1485, svar_e);
        term = dr_set_rule_0_3.instance.invoke(context, svar_current2, svar_rule, svar_new_v, term);
        if(term != null)
        {
          // The result of dr_set_rule_0_3 is discarded; its effect is the rule it sets, and the
          // original pair is handed back.
          term = svar_pair;
          return term;
        }
      }
    }
    return null;
  }
}
