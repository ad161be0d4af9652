/*
 * Converts a term into a strategy term by case on its outermost constructor, which is read once
 * from the input and reused by every case. NoAnnoList(Op(s, ts)) becomes Cong(s, ts') when every
 * argument passes TermToCongArgCheck and TermToCongArg maps them. Var(x) becomes a
 * Main._consCallT_3 of SVar(x), the Anno cases go through preterm_to_cong_0_0, and BuildDefault(_)
 * becomes strc.constId0. Anything else fails. A case that matches its constructor but fails later
 * restores the input and falls through to the remaining cases.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

public class term_to_cong_0_0 extends Strategy 
{ 
  public static term_to_cong_0_0 instance = new term_to_cong_0_0(); 

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    ITermFactory termFactory = context.getFactory(); 

    context.push("term_to_cong_0_0");

    IStrategoTerm original = term;
    IStrategoConstructor constructor = 
      term.getTermType() == 1 ? ((IStrategoAppl) term).getConstructor() : null;

    // Match(NoAnnoList(Op(s,ts)))
    if (constructor == Main._consNoAnnoList_1) {
      IStrategoTerm opName = null;
      IStrategoTerm opArgs = null;
      IStrategoTerm op = term.getSubterm(0);
      if (op.getTermType() == 1 && Main._consOp_2 == ((IStrategoAppl) op).getConstructor()) {
        opName = op.getSubterm(0);
        opArgs = op.getSubterm(1);
        // Only success matters here: the mapped result is discarded. The check must pass on every
        // argument before the real mapping runs.
        term = map_1_0.instance.invoke(context, opArgs, TermToCongArgCheck.instance);
        if (term != null) {
          term = map_1_0.instance.invoke(context, opArgs, TermToCongArg.instance);
          if (term != null) {
            term = termFactory.makeAppl(Main._consCong_2, opName, term); 
            context.popOnSuccess();
            return term;
          }
        }
      }
      term = original;
    }

    // Match(Var(x))
    if (constructor == Main._consVar_1) {
      IStrategoTerm varName = null;
      varName = term.getSubterm(0);
      term = termFactory.makeAppl(Main._consCallT_3, termFactory.makeAppl(Main._consSVar_1, varName),
          strc.constNil9, strc.constNil9);
    } else {
      // Match(Anno(t, BuildDefaultPT(_)))
      if (constructor == Main._consAnno_2) {
        IStrategoTerm annotated = null;
        annotated = term.getSubterm(0);
        IStrategoTerm annos = term.getSubterm(1);
        if (annos.getTermType() == 1
            && Main._consBuildDefaultPT_1 == ((IStrategoAppl) annos).getConstructor()) {
          term = preterm_to_cong_0_0.instance.invoke(context, annotated);
          if (term != null) {
            context.popOnSuccess();
            return term;
          }
        }
        // An Anno(t, BuildDefaultPT(p)) whose t fails conversion also reaches the next case, where
        // the same conversion of t is tried again.
        term = original;
      }

      // Match(Anno(t, as)) where as is not BuildDefault(_)
      if (constructor == Main._consAnno_2) {
        IStrategoTerm annoTerm = null;
        IStrategoTerm annoList = null;
        IStrategoTerm termCong = null;
        annoTerm = term.getSubterm(0);
        annoList = term.getSubterm(1);
        term = annoList;
        IStrategoTerm current = term;
        // Anno(t, BuildDefault(p)) skips this case and then fails at the BuildDefault test below,
        // because its own constructor is Anno.
        if (term.getTermType() != 1 || Main._consBuildDefault_1 != ((IStrategoAppl) term).getConstructor()) {
          term = current;
          term = preterm_to_cong_0_0.instance.invoke(context, annoTerm);
          if (term != null) {
            termCong = term;
            term = preterm_to_cong_0_0.instance.invoke(context, annoList);
            if (term != null) {
              // Builds a Main._consCallT_3 headed by strc.constSVar10, whose second argument lists
              // the converted t and the converted annotation.
              term = termFactory.makeAppl(Main._consCallT_3, strc.constSVar10,
                  termFactory.makeListCons(termCong,
                  termFactory.makeListCons(term, (IStrategoList) strc.constNil9)), strc.constNil9);
              context.popOnSuccess();
              return term;
            }
          }
        }
        term = original;
      }

      // Match(BuildDefault(_))
      if (constructor != Main._consBuildDefault_1) {
        context.popOnFailure();
        return null;
      }
      term = strc.constId0;
    }

    context.popOnSuccess();
    return term;
   }
}
