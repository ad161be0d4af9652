/*
 * Folds the dynamic rules stored under constSameSigExtDefRuleName over the input term, using foldl
 * with liftedSameSigExtDefChain, for any term shape. The lookup receives strc.constKeyAnnos itself
 * as its key argument rather than a term built from the input, so the input enters the lookup only
 * as its term argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class chain_$Same$Sig$Ext$Def_0_0 extends Strategy 
{
  public static chain_$Same$Sig$Ext$Def_0_0 instance = new chain_$Same$Sig$Ext$Def_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("chain_SameSigExtDef_0_0");
    
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    original = term;
    IStrategoTerm ruleName = null;
    IStrategoTerm current = null;
    IStrategoTerm lookupTerm = null;
    current = term;
    ruleName = strc.constSameSigExtDefRuleName;
    lookupTerm = current;
    term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, ruleName, strc.constKeyAnnos);
    // no rules found: fold over the empty list
    if (term == null)
    {
      term = strc.constNil;
    }
    rules = term;
    term = original;
    term = factory.makeTuple(rules, term);
    term = foldl_1_0.instance.invoke(context, term, liftedSameSigExtDefChain.instance);
    // A null from foldl is the only path to failure here.
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
  
}
