/*
 * Builds the body passed to $Set$Dyn$Rule_2_0 by lifted3653, which reads boundName once the rule
 * step returns to form its error message. Apart from writing that reference, it only builds terms
 * and holds no other state.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted3654 extends Strategy 
{ public static final lifted3654 instance = new lifted3654();
  /**
   * Must be assigned before invoke, as lifted3653 does on a fresh object; the static instance
   * leaves it unset.
   */
  TermReference boundName;
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { ITermFactory factory = context.getFactory();
    IStrategoTerm varName_1 = null, matchName_1 = null, strategy_1 = null;
    // Expects ((varName, matchName), strategy), binds varName to the shared boundName, and fails on
    // any other shape. For example,
    // (("a","b"), s) gives Seq(Build(Var("a")), Seq(s, Match(Var("b")))).
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    { IStrategoTerm pair = term.getSubterm(0);
      // An inner element that is not a 2-tuple fails here before boundName is written, so a failed
      // call leaves any earlier binding in place.
      if(pair.getTermType() == IStrategoTerm.TUPLE && pair.getSubtermCount() == 2)
      { varName_1 = pair.getSubterm(0);
        matchName_1 = pair.getSubterm(1);
        strategy_1 = term.getSubterm(1);
        // Stored before the result is built, so the caller sees varName even though only the Seq
        // term is returned.
        boundName.value = varName_1;
        term = factory.makeAppl(Main._consSeq_2, factory.makeAppl(Main._consBuild_1, factory.makeAppl(Main._consVar_1, varName_1)), factory.makeAppl(Main._consSeq_2, strategy_1, factory.makeAppl(Main._consMatch_1, factory.makeAppl(Main._consVar_1, matchName_1))));
        return term;
      }
    }
    return null;
  }
}
