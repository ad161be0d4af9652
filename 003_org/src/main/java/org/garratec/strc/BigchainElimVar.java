/*
 * Gathers every dynamic rule stored under the rule name in strc.const1357 for a variable term and
 * folds lifted5179 over them, starting from the input. The input must be an application of
 * Main._consVar_1. Its first subterm is used to rebuild the lookup key, dr_lookup_all_rules_0_2
 * supplies the rule list, and foldl_1_0 produces the result. Any other input, or a null from the
 * fold, makes the strategy return null.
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

public class BigchainElimVar extends Strategy 
{ 
   /**
    * Shared instance. The class has no fields of its own, so one object serves every call.
    */
   public static BigchainElimVar instance = new BigchainElimVar();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   { 
    ITermFactory factory = context.getFactory();
    // Every return path below calls exactly one of popOnSuccess or popOnFailure after this push.
    context.push("bigchain_ElimVar_0_0");
    IStrategoTerm varName = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    // Only an application of Main._consVar_1 is handled. Any other term skips straight to the
    // failure exit.
    if (term.getTermType() == IStrategoTerm.APPL && Main._consVar_1 == ((IStrategoAppl)term).getConstructor())
    {
      varName = term.getSubterm(0);
      original = term;
      IStrategoTerm ruleName = null;
      IStrategoTerm current = null;
      IStrategoTerm lookupTerm = null;
      current = term;
      ruleName = strc.const1357;
      lookupTerm = current;
      // The key is a freshly built application holding only the input's first subterm, annotated
      // with strc.constCons223, so annotations on the input never reach the lookup. For example,
      // an input holding x with annotations a gives a key holding x without a.
      term = factory.annotateTerm(factory.makeAppl(Main._consVar_1, varName),
              Term.checkListAnnos(factory, strc.constCons223));
      // all dynamic rules for the key, or an empty list if there are none
      term = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, term);
      if (term == null)
      {
        term = strc.constNil9;
      }
      rules = term;
      // The fold is seeded with the input exactly as received, annotations included, not with the
      // rebuilt key.
      term = original;
      // apply the found rules one after another to the original term
      term = factory.makeTuple(rules, term);
      term = foldl_1_0.instance.invoke(context, term, lifted5179.instance);
      // A null from the fold falls through to the failure exit below.
      if (term != null)
      {
        context.popOnSuccess();
        return term;
      }
    }
    context.popOnFailure();
    return null;
  }
}
