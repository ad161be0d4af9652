/*
 * Turns a 2-tuple (from, to) into Seq(Build(from), Match(to)), using both parts as they stand. Any
 * term that is not a 2-tuple fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted3673 extends Strategy 
{ public static final lifted3673 instance = new lifted3673();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { ITermFactory factory = context.getFactory();
    IStrategoTerm fromCon_1 = null, toCon_1 = null;
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    { fromCon_1 = term.getSubterm(0);
      toCon_1 = term.getSubterm(1);
      // For example, (A, B) gives Seq(Build(A), Match(B)); unlike lifted3660, neither part is
      // wrapped in Var.
      term = factory.makeAppl(Main._consSeq_2, factory.makeAppl(Main._consBuild_1, fromCon_1), factory.makeAppl(Main._consMatch_1, toCon_1));
      return term;
    }
    return null;
  }
}
