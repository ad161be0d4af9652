/*
 * Turns a term into a Matrix with one Row, but only when TermToMatrixGuard matches nowhere in it.
 * The term is wrapped in Main._consAs_2 with strc.constOff1. It is then rewritten top-down by
 * TermToMatrixFirstPass and TermToMatrixSecondPass, and split by collect_substitutions_0_0 into a
 * subject and its substitutions. Offsets come from the subject, and seqs_0_0 turns the
 * substitutions into the first argument of the row's Seq. Any failed step fails the whole
 * strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.oncetd_1_0;
import org.garratec.stratego_lib.topdown_1_0;

public class term_to_matrix_0_0 extends Strategy 
{ 
  public static term_to_matrix_0_0 instance = new term_to_matrix_0_0(); 

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    ITermFactory termFactory = context.getFactory(); 

    context.push("term_to_matrix_0_0");

    IStrategoTerm subject = null;
    IStrategoTerm substitutions = null;
    IStrategoTerm offsets = null;
    IStrategoTerm original = term;

    // Only proceed when the guard does not match anywhere in the term
    term = oncetd_1_0.instance.invoke(context, term, TermToMatrixGuard.instance);
    // If oncetd succeeds, the guard matched somewhere and the term is rejected. If it fails, term
    // is left null, hence the restore.
    if (term == null) {
      term = original;
      term = termFactory.makeAppl(Main._consAs_2, strc.constOff1,
          termFactory.makeListCons(term, (IStrategoList) strc.constNil9));
      term = topdown_1_0.instance.invoke(context, term, TermToMatrixFirstPass.instance);
      if (term != null) {
        term = topdown_1_0.instance.invoke(context, term, TermToMatrixSecondPass.instance);
        if (term != null) {
          term = collect_substitutions_0_0.instance.invoke(context, term);
          // Match((term, seqs))
          if (term != null && term.getTermType() == 7 && term.getSubtermCount() == 2) {
            subject = term.getSubterm(0);
            substitutions = term.getSubterm(1);
            term = collect_offsets_0_0.instance.invoke(context, subject);
            if (term != null) {
              // offsets is kept because term is reused for the seqs_0_0 result.
              offsets = term;
              term = seqs_0_0.instance.invoke(context, substitutions);
              if (term != null) {
                term = 
                  termFactory.makeAppl(Main._consMatrix_2, offsets,
                    termFactory.makeListCons(
                    termFactory.makeAppl(Main._consRow_2, subject,
                      termFactory.makeAppl(Main._consSeq_2, term, strc.constBuild0)),
                    (IStrategoList) strc.constNil9));
                context.popOnSuccess();
                return term;
              }
            }
          }
        }
      }
    }

    context.popOnFailure();
    return null;
   }
}
