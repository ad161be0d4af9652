/*
 * Looks up all dynamic rules stored under strc.const1608 for a Main._consAnno_2 application
 * wrapping a Main._consOp_2 application, then folds lifted5491 over them starting from the input.
 * The shape is checked first at both levels. The key is then rebuilt from the operator's first
 * child only, and the rule list and fold follow through dr_lookup_all_rules_0_2 and foldl_1_0. Any
 * shape mismatch or null fold returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class BigchainExpandOverlayInMatch extends Strategy 
{ 
   /**
    * Shared instance. The class stores nothing per call, so a single object is reused.
    */
   public static BigchainExpandOverlayInMatch instance = new BigchainExpandOverlayInMatch();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   { 
    ITermFactory factory = context.getFactory();
    // Each exit below pairs this push with a single pop call.
    context.push("bigchain_ExpandOverlayInMatch_0_0");
    IStrategoTerm opName = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    // Terms with any other outer constructor skip to the failure exit, and the outer second child
    // is never inspected.
    if (term.getTermType() == IStrategoTerm.APPL && Main._consAnno_2 == ((IStrategoAppl)term).getConstructor())
    {
      IStrategoTerm op = term.getSubterm(0);
      // A first child built with a constructor other than Main._consOp_2 also fails.
      if (op.getTermType() == IStrategoTerm.APPL && Main._consOp_2 == ((IStrategoAppl)op).getConstructor())
      {
        opName = op.getSubterm(0);
        original = term;
        IStrategoTerm ruleName = null;
        IStrategoTerm current = null;
        IStrategoTerm lookupTerm = null;
        current = term;
        ruleName = strc.const1608;
        lookupTerm = current;
        // Both second children are replaced by strc.constCons223, and both levels get its
        // annotations, so the key keeps just the operator name. For instance, inputs holding the
        // same name n but different inner or outer children all map to one key and see the same
        // rule list.
        term = factory.annotateTerm(factory.makeAppl(Main._consAnno_2,
                factory.annotateTerm(factory.makeAppl(Main._consOp_2, opName, strc.constCons223),
                Term.checkListAnnos(factory, strc.constCons223)), strc.constCons223),
                Term.checkListAnnos(factory, strc.constCons223));
        // all dynamic rules for the key, or an empty list if there are none
        term = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, term);
        if (term == null)
        {
          term = strc.constNil9;
        }
        rules = term;
        // The seed of the fold is the input as received, with its own children and annotations.
        term = original;
        // apply the found rules one after another to the original term
        term = factory.makeTuple(rules, term);
        term = foldl_1_0.instance.invoke(context, term, lifted5491.instance);
        // A null fold drops to the failure exit.
        if (term != null)
        {
          context.popOnSuccess();
          return term;
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
