/*
 * Fetches the dynamic rules recorded under constOffSetRuleName for the input term and folds them
 * over that term with foldl and liftedOffSetChain, for any term shape. The lookup key is the input
 * itself, re-annotated with strc.constOffSetKeyAnnos. The strategy fails, popping its context
 * frame, only when the fold fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class chain_$Off$Set_0_0 extends Strategy 
{
  public static chain_$Off$Set_0_0 instance = new chain_$Off$Set_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("chain_OffSet_0_0");
    
    IStrategoTerm key = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    key = term;
    original = term;
    IStrategoTerm ruleName = null;
    IStrategoTerm current = null;
    IStrategoTerm lookupTerm = null;
    current = term;
    ruleName = strc.constOffSetRuleName;
    lookupTerm = current;
    term = factory.annotateTerm(key, 
      Term.checkListAnnos(factory, strc.constOffSetKeyAnnos));
    term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, ruleName, term);
    // no rules found: fold over the empty list
    if (term == null)
    {
      term = strc.constNil;
    }
    rules = term;
    term = original;
    // The (rules, term) tuple puts the list first and the starting term second; constNil has
    // replaced a null lookup result by this point.
    term = factory.makeTuple(rules, term);
    term = foldl_1_0.instance.invoke(context, term, liftedOffSetChain.instance);
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
  
}
