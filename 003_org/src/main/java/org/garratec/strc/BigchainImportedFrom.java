/*
 * Looks up every dynamic rule stored under the name strc.const1041, using the input unchanged as
 * key, and folds lifted4942 over them starting from that same input. No shape check is made. The
 * result is the fold's output, or null when the fold yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class BigchainImportedFrom extends Strategy 
{ 
   /**
    * Shared instance; the class holds no per-call fields.
    */
   public static BigchainImportedFrom instance = new BigchainImportedFrom();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   { 
    ITermFactory factory = context.getFactory();
    // Both exits below pair this push with exactly one pop call.
    context.push("bigchain_ImportedFrom_0_0");
    IStrategoTerm key = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    // The input serves both as the lookup key, annotations included, and, through original, as the
    // fold's seed.
    key = term;
    original = term;
    IStrategoTerm current = null;
    current = term;
    // all dynamic rules for the key, or an empty list if there are none
    term = dr_lookup_all_rules_0_2.instance.invoke(context, current, strc.const1041, key);
    if (term == null)
    {
      term = strc.constNil9;
    }
    rules = term;
    term = original;
    // apply the found rules one after another to the original term
    term = factory.makeTuple(rules, term);
    term = foldl_1_0.instance.invoke(context, term, lifted4942.instance);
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
