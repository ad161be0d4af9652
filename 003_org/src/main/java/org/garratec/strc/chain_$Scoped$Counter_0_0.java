/*
 * Folds the dynamic rules stored under constScopedCounterRuleName over the input term using foldl
 * and liftedScopedCounterChain, for any term shape. The key is the input itself with no
 * annotations added, and the input is also the lookup's term argument. The strategy fails only
 * when the fold fails, popping its context frame accordingly.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class chain_$Scoped$Counter_0_0 extends Strategy 
{
  public static chain_$Scoped$Counter_0_0 instance = new chain_$Scoped$Counter_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("chain_ScopedCounter_0_0");
    
    IStrategoTerm key = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    key = term;
    original = term;
    IStrategoTerm lookupTerm = null;
    lookupTerm = term;
    term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, strc.constScopedCounterRuleName, key);
    // no rules found: fold over the empty list
    if (term == null)
    {
      term = strc.constNil;
    }
    rules = term;
    term = original;
    // Pairs the rule list with the original input, the tuple the fold consumes.
    term = factory.makeTuple(rules, term);
    term = foldl_1_0.instance.invoke(context, term, liftedScopedCounterChain.instance);
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
  
}
