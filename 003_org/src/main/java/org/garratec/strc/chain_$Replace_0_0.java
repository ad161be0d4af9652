/*
 * Matches an App whose second argument is a Var, looks up the dynamic rules under
 * constReplaceRuleName for that term and folds them over it with foldl and liftedReplaceChain. The
 * key is a rebuilt App(c, Var(x)) from the matched callee and name, with annotations from
 * strc.constKeyAnnos on both the App and the inner Var. Any other shape, or a failed fold, makes
 * the strategy fail.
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

public class chain_$Replace_0_0 extends Strategy 
{
  public static chain_$Replace_0_0 instance = new chain_$Replace_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("chain_Replace_0_0");
    
    IStrategoTerm callee = null;
    IStrategoTerm name = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    
    // App(c, Var(x))
    if (term.getTermType() == 1 && Main._consApp_2 == ((IStrategoAppl) term).getConstructor())
    {
      callee = term.getSubterm(0);
      IStrategoTerm argument = term.getSubterm(1);
      // An App whose argument has another constructor, or is not an application at all, fails
      // here; the type check comes before the cast so the cast only sees application terms.
      if (argument.getTermType() == 1 && Main._consVar_1 == ((IStrategoAppl) argument).getConstructor())
      {
        name = argument.getSubterm(0);
        original = term;
        IStrategoTerm ruleName = null;
        IStrategoTerm current = null;
        IStrategoTerm lookupTerm = null;
        current = term;
        ruleName = strc.constReplaceRuleName;
        lookupTerm = current;
        term = factory.annotateTerm(factory.makeAppl(Main._consApp_2, callee, 
            factory.annotateTerm(factory.makeAppl(Main._consVar_1, name), 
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
        // The fold runs on the original term, not on the annotated key built for the lookup.
        term = foldl_1_0.instance.invoke(context, term, liftedReplaceChain.instance);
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
