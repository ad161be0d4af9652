/*
 * Collects every dynamic rule registered under the name strc.const990 for one fixed key,
 * strc.constCons223, and folds lifted4924 over them starting from the input. The input plays no
 * part in choosing rules. It only seeds the fold. A null from the fold makes the strategy return
 * null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class BigchainFileDependencies extends Strategy 
{ 
   /**
    * Shared instance; the class holds no per-call fields.
    */
   public static BigchainFileDependencies instance = new BigchainFileDependencies();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   { 
    ITermFactory factory = context.getFactory();
    // Both exits below pair this push with exactly one pop call.
    context.push("bigchain_FileDependencies_0_0");
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    original = term;
    IStrategoTerm ruleName = null;
    IStrategoTerm current = null;
    IStrategoTerm lookupTerm = null;
    current = term;
    // The lookup below passes strc.constCons223 as the key, so every input sees the same rule
    // list.
    ruleName = strc.const990;
    lookupTerm = current;
    // all dynamic rules for the key, or an empty list if there are none
    term = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, strc.constCons223);
    if (term == null)
    {
      term = strc.constNil9;
    }
    rules = term;
    term = original;
    // apply the found rules one after another to the original term
    term = factory.makeTuple(rules, term);
    term = foldl_1_0.instance.invoke(context, term, lifted4924.instance);
    // A null fold is the only failure path here.
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
