/*
 * Tries up to two lookups of dynamic rules under the name strc.const1344. First, the input itself
 * is the key and lifted5135 is folded over the rules found, starting from the input. If that fold
 * yields null and the input is the zero-element tuple, the fixed key strc.const1345 is looked up
 * instead and lifted5136 is folded. The first fold that succeeds supplies the result. Otherwise
 * the strategy returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class BigchainGuard extends Strategy 
{ 
   /**
    * Shared instance; the class holds no per-call state.
    */
   public static BigchainGuard instance = new BigchainGuard();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   { 
    ITermFactory factory = context.getFactory();
    // All three exits below call exactly one pop after this push. The failed first attempt does
    // not pop on its own.
    context.push("bigchain_Guard_0_0");
    // This keeps the input so the fallback can restart from it after a failed first fold has left
    // term null.
    IStrategoTerm input = term;
    IStrategoTerm key = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    // The key is the input term as is, with no annotation rewrite.
    key = term;
    original = term;
    IStrategoTerm current = null;
    current = term;
    // all dynamic rules for the key, or an empty list if there are none
    term = dr_lookup_all_rules_0_2.instance.invoke(context, current, strc.const1344, key);
    if (term == null)
    {
      term = strc.constNil9;
    }
    rules = term;
    term = original;
    // apply the found rules one after another to the original term
    term = factory.makeTuple(rules, term);
    term = foldl_1_0.instance.invoke(context, term, lifted5135.instance);
    if (term == null)
    {
      // fallback: only the empty tuple, looked up with a fixed key
      term = input;
      IStrategoTerm fallbackRules = null;
      IStrategoTerm fallbackOriginal = null;
      // Any input other than the zero-element tuple fails here without a second lookup.
      if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 0)
      {
        context.popOnFailure();
        return null;
      }
      fallbackOriginal = term;
      IStrategoTerm ruleName = null;
      IStrategoTerm fallbackCurrent = null;
      IStrategoTerm fallbackLookupTerm = null;
      fallbackCurrent = term;
      ruleName = strc.const1344;
      fallbackLookupTerm = fallbackCurrent;
      // The fallback key is fixed, so beyond the empty-tuple check the input does not affect which
      // rules are found.
      term = dr_lookup_all_rules_0_2.instance.invoke(context, fallbackLookupTerm, ruleName, strc.const1345);
      if (term == null)
      {
        term = strc.constNil9;
      }
      fallbackRules = term;
      term = fallbackOriginal;
      term = factory.makeTuple(fallbackRules, term);
      term = foldl_1_0.instance.invoke(context, term, lifted5136.instance);
      // A second null fold fails the whole strategy.
      if (term == null)
      {
        context.popOnFailure();
        return null;
      }
    }
    // Reached after either a successful first fold or a successful fallback; term holds whichever
    // result was produced.
    context.popOnSuccess();
    return term;
  }
}
