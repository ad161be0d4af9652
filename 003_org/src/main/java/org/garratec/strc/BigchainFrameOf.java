/*
 * Gathers every dynamic rule stored under the rule name in strc.const1260, keyed by the input with
 * its annotations replaced by strc.constCons286, and folds lifted4996 over them from the unchanged
 * input. Any term is accepted without a shape check. The fold's output is returned, or null if the
 * fold yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class BigchainFrameOf extends Strategy 
{ 
   /**
    * Shared instance; the class carries no per-call fields.
    */
   public static BigchainFrameOf instance = new BigchainFrameOf();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   { 
    ITermFactory factory = context.getFactory();
    // Both exits below call exactly one of popOnSuccess or popOnFailure.
    context.push("bigchain_FrameOf_0_0");
    IStrategoTerm key = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    key = term;
    original = term;
    IStrategoTerm ruleName = null;
    IStrategoTerm current = null;
    IStrategoTerm lookupTerm = null;
    current = term;
    ruleName = strc.const1260;
    lookupTerm = current;
    // The lookup key keeps the input's structure but carries strc.constCons286 as its annotations.
    // The fold still starts from the input with its original annotations.
    term = factory.annotateTerm(key, Term.checkListAnnos(factory, strc.constCons286));
    // all dynamic rules for the key, or an empty list if there are none
    term = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, term);
    if (term == null)
    {
      term = strc.constNil9;
    }
    rules = term;
    term = original;
    // apply the found rules one after another to the original term
    term = factory.makeTuple(rules, term);
    term = foldl_1_0.instance.invoke(context, term, lifted4996.instance);
    // A null from the fold is the only failure case.
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
