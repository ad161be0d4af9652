/*
 * Handles a nested pair whose second element is itself a pair. It looks up all dynamic rules
 * stored under strc.const1482 for that shape and folds lifted5349 over them, starting from the
 * input. Both tuple levels must have exactly two elements before the lookup runs. Any other term,
 * or a null from the fold, makes the strategy return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class BigchainExtDefinition extends Strategy 
{ 
   /**
    * Shared instance; all per-call data lives in locals and the context, none in fields.
    */
   public static BigchainExtDefinition instance = new BigchainExtDefinition();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   { 
    ITermFactory factory = context.getFactory();
    // Each exit below calls exactly one of popOnSuccess or popOnFailure after this push.
    context.push("bigchain_ExtDefinition_0_0");
    IStrategoTerm first = null;
    IStrategoTerm second = null;
    IStrategoTerm third = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    // A flat triple, a tuple of another size or a non-tuple does not match here.
    if (term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      first = term.getSubterm(0);
      IStrategoTerm rest = term.getSubterm(1);
      // The second element must itself be a 2-tuple, otherwise the strategy fails.
      if (rest.getTermType() == IStrategoTerm.TUPLE && rest.getSubtermCount() == 2)
      {
        second = rest.getSubterm(0);
        third = rest.getSubterm(1);
        original = term;
        IStrategoTerm ruleName = null;
        IStrategoTerm current = null;
        IStrategoTerm lookupTerm = null;
        current = term;
        ruleName = strc.const1482;
        lookupTerm = current;
        // The three components are reused as they are, but both tuple wrappers are rebuilt with
        // strc.constCons223 annotations. Only annotations on the two tuples are left out of the
        // key. For input (a, (b, c)) with annotations on either tuple, the key is (a, (b, c)) with
        // those tuple annotations replaced and any on a, b or c kept.
        term = factory.annotateTerm(factory.makeTuple(first,
                factory.annotateTerm(factory.makeTuple(second, third),
                Term.checkListAnnos(factory, strc.constCons223))),
                Term.checkListAnnos(factory, strc.constCons223));
        // all dynamic rules for the key, or an empty list if there are none
        term = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, term);
        if (term == null)
        {
          term = strc.constNil9;
        }
        rules = term;
        // The fold starts from the input, tuple annotations included.
        term = original;
        // apply the found rules one after another to the original term
        term = factory.makeTuple(rules, term);
        term = foldl_1_0.instance.invoke(context, term, lifted5349.instance);
        // A null fold ends at the failure exit.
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
