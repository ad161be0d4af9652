/*
 * Handles only SVar terms: it looks up the dynamic rules stored under constRenameSVarRuleName for
 * the term and folds them over it with foldl and liftedRenameSVarChain. The key is rebuilt as a
 * new SVar around the same name, carrying annotations from strc.constKeyAnnos. Any other term, or
 * a failed fold, makes the strategy fail after popping its context frame.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class chain_$Rename$S$Var_0_0 extends Strategy 
{
  public static chain_$Rename$S$Var_0_0 instance = new chain_$Rename$S$Var_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("chain_RenameSVar_0_0");
    
    IStrategoTerm name = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    
    // SVar(x)
    if (term.getTermType() == 1 && Main._consSVar_1 == ((IStrategoAppl) term).getConstructor())
    {
      // Reached only after the check for term type 1, an application, so the preceding cast to
      // IStrategoAppl never sees another term kind.
      name = term.getSubterm(0);
      original = term;
      IStrategoTerm ruleName = null;
      IStrategoTerm current = null;
      IStrategoTerm lookupTerm = null;
      current = term;
      ruleName = strc.constRenameSVarRuleName;
      lookupTerm = current;
      term = factory.annotateTerm(factory.makeAppl(Main._consSVar_1, name), 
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
      term = foldl_1_0.instance.invoke(context, term, liftedRenameSVarChain.instance);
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
