/*
 * Matches a pair whose second element is itself a pair, read as (x, (old, new)). It fetches the
 * dynamic rules under constRenameVarRuleName for that pair and folds them over the input with
 * foldl and liftedRenameVarChain. The lookup key rebuilds both tuples from the matched parts.
 * Inputs of another shape, or a failed fold, fail the strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class chain_$Rename$Var_0_0 extends Strategy 
{
  public static chain_$Rename$Var_0_0 instance = new chain_$Rename$Var_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("chain_RenameVar_0_0");
    
    IStrategoTerm name = null;
    IStrategoTerm oldName = null;
    IStrategoTerm newName = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    
    // (x, (x-old, x-new))
    if (term.getTermType() == 7 && term.getSubtermCount() == 2)
    {
      name = term.getSubterm(0);
      IStrategoTerm renaming = term.getSubterm(1);
      // A pair whose second element is not a pair, such as (x, y), drops through to the failure
      // exit without any lookup.
      if (renaming.getTermType() == 7 && renaming.getSubtermCount() == 2)
      {
        oldName = renaming.getSubterm(0);
        newName = renaming.getSubterm(1);
        original = term;
        IStrategoTerm ruleName = null;
        IStrategoTerm current = null;
        IStrategoTerm lookupTerm = null;
        current = term;
        ruleName = strc.constRenameVarRuleName;
        lookupTerm = current;
        // Both nesting levels are annotated from strc.constKeyAnnos, the inner (old, new) tuple as
        // well as the outer one.
        term = factory.annotateTerm(factory.makeTuple(name, 
            factory.annotateTerm(factory.makeTuple(oldName, newName), 
            Term.checkListAnnos(factory, strc.constKeyAnnos))), 
          Term.checkListAnnos(factory, strc.constKeyAnnos));
        term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, ruleName, term);
        // no rules found: fold over the empty list
        if (term == null)
        {
          term = strc.constNil;
        }
        rules = term;
        term = original;
        term = factory.makeTuple(rules, term);
        term = foldl_1_0.instance.invoke(context, term, liftedRenameVarChain.instance);
        if (term != null)
        {
          context.popOnSuccess();
          return term;
        }
      }
    }
    
    context.popOnFailure();
    return null;
  }
  
}
