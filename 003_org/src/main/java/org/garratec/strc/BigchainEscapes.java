/*
 * Gathers every dynamic rule stored under the rule name in strc.const1259, keyed by the input
 * itself with its annotations replaced, then folds lifted5014 over that list starting from the
 * unchanged input. There is no shape check, so any term reaches the lookup. The result is the
 * fold's output, or null when the fold yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class BigchainEscapes extends Strategy 
{ 
   /**
    * Shared instance; the class keeps no per-call state in fields.
    */
   public static BigchainEscapes instance = new BigchainEscapes();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   { 
    ITermFactory factory = context.getFactory();
    // Both exits below pair this push with exactly one pop call.
    context.push("bigchain_Escapes_0_0");
    IStrategoTerm key = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    key = term;
    original = term;
    IStrategoTerm ruleName = null;
    IStrategoTerm current = null;
    IStrategoTerm lookupTerm = null;
    current = term;
    ruleName = strc.const1259;
    lookupTerm = current;
    // The key is the input with its annotations swapped for strc.constCons286, while original
    // still holds the input with its own annotations.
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
    term = foldl_1_0.instance.invoke(context, term, lifted5014.instance);
    // A null fold is the only way this strategy fails.
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
