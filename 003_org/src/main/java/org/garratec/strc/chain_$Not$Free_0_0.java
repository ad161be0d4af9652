/*
 * Looks up the dynamic rules stored under constNotFreeRuleName for a pair term and folds them over
 * the pair with foldl, trying two patterns in order. Any pair is first tried with its own two
 * elements as the lookup key and liftedNotFreeChain. Only if that fold fails is a pair whose
 * second element is integer 0 retried, with constNotFreeSecondKey in the key's second position and
 * liftedNotFreeZeroChain. Each exit pops the name pushed on the context, as success or failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class chain_$Not$Free_0_0 extends Strategy 
{ 
  /**
   * Shared instance through which callers invoke this strategy.
   */
  public static chain_$Not$Free_0_0 instance = new chain_$Not$Free_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("chain_NotFree_0_0");
    
    IStrategoTerm input = term;
    IStrategoTerm first = null;
    IStrategoTerm second = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    
    // any pair (tuple of arity 2)
    if (term.getTermType() == 7 && term.getSubtermCount() == 2)
    {
      first = term.getSubterm(0);
      second = term.getSubterm(1);
      original = term;
      IStrategoTerm ruleName = null;
      IStrategoTerm current = null;
      IStrategoTerm lookupTerm = null;
      current = term;
      ruleName = strc.constNotFreeRuleName;
      lookupTerm = current;
      // The key is a fresh tuple of the two elements carrying annotations from strc.constKeyAnnos,
      // while the unchanged input goes to the lookup as its own term argument.
      term = factory.annotateTerm(factory.makeTuple(first, second), 
        Term.checkListAnnos(factory, strc.constKeyAnnos));
      term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, ruleName, term);
      // no rules found: fold over the empty list
      if (term == null)
      {
        term = strc.constNil;
      }
      rules = term;
      term = original;
      // foldl takes the rule list and the original pair as one tuple; because a null lookup result
      // was replaced by constNil, an absent rule set still reaches the fold instead of failing
      // here.
      term = factory.makeTuple(rules, term);
      term = foldl_1_0.instance.invoke(context, term, liftedNotFreeChain.instance);
      if (term != null)
      {
        context.popOnSuccess();
        return term;
      }
    }
    
    // Restores the input, because after a failed fold term holds null. For example, (a, 1) gets
    // here after its first fold fails and is then rejected by the integer check, while (a, 0) gets
    // a second lookup.
    term = input;
    IStrategoTerm zeroFirst = null;
    IStrategoTerm zeroRules = null;
    IStrategoTerm zeroOriginal = null;
    
    // pair whose second element is the integer 0
    if (term.getTermType() != 7 || term.getSubtermCount() != 2)
    {
      context.popOnFailure();
      return null;
    }
    zeroFirst = term.getSubterm(0);
    IStrategoTerm zeroSecond = term.getSubterm(1);
    if (zeroSecond.getTermType() != 3 || ((IStrategoInt) zeroSecond).intValue() != 0)
    {
      context.popOnFailure();
      return null;
    }
    zeroOriginal = term;
    IStrategoTerm zeroRuleName = null;
    IStrategoTerm zeroCurrent = null;
    IStrategoTerm zeroLookupTerm = null;
    zeroCurrent = term;
    zeroRuleName = strc.constNotFreeRuleName;
    zeroLookupTerm = zeroCurrent;
    term = factory.annotateTerm(factory.makeTuple(zeroFirst, strc.constNotFreeSecondKey), 
      Term.checkListAnnos(factory, strc.constKeyAnnos));
    term = dr_lookup_rule_0_2.instance.invoke(context, zeroLookupTerm, zeroRuleName, term);
    if (term == null)
    {
      term = strc.constNil;
    }
    zeroRules = term;
    term = zeroOriginal;
    term = factory.makeTuple(zeroRules, term);
    term = foldl_1_0.instance.invoke(context, term, liftedNotFreeZeroChain.instance);
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
