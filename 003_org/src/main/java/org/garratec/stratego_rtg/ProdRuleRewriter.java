/*
 * Rebuilds a production rule with a new first subterm: a ProdRule whose right side is a
 * one-element list [e] becomes ProdRule(n, [e]), with n taken from the strategy argument.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class ProdRuleRewriter extends Strategy 
{ 
  public static ProdRuleRewriter instance = new ProdRuleRewriter();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm n) {
  ITermFactory factory = context.getFactory();
    IStrategoTerm rest = null;
    IStrategoTerm element = null;

    if (term.getTermType() == IStrategoTerm.APPL && Main._consProdRule_2 == ((IStrategoAppl) term).getConstructor()) {
      if (term.getSubterm(1).getTermType() == IStrategoTerm.LIST && !((IStrategoList) term.getSubterm(1)).isEmpty()) {
        element = ((IStrategoList) term.getSubterm(1)).head();
        rest = ((IStrategoList) term.getSubterm(1)).tail();
        if (rest.getTermType() == IStrategoTerm.LIST && ((IStrategoList) rest).isEmpty()) {
      // Example: with n = C, ProdRule(A, [Ref(B)]) becomes ProdRule(C, [Ref(B)]) and the old first
      // subterm is dropped.
      term = factory.makeAppl(Main._consProdRule_2, n, factory.makeListCons(element, (IStrategoList) stratego_rtg.constNil0));
    return term;
        }
      }
    }
    // Any other term fails, including a rule with zero or two right-side elements, and the frame
    // pushed here is popped again before null is returned.
    context.push("n_51");
    context.popOnFailure();
    return null;
  }
}
