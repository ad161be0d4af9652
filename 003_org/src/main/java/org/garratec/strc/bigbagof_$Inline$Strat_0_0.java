/*
 * Collects every dynamic rule stored under strc.constInlineStratName for a call term and keeps
 * those that the liftedInlineStrat filter accepts. invoke first checks that the input has the
 * shape CallT(SVar(name), args, targs) and binds name and both argument lists into TermReferences;
 * any mismatch pops the context frame and returns null. It then builds a lookup key from the name
 * alone, fetches the rules with dr_lookup_all_rules_0_2, and runs the resulting list through
 * filter_1_0 with a lifted strategy that shares the same references.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Inline$Strat_0_0 extends Strategy 
{ 
  /**
   * Single shared instance; invoke keeps all its bindings in locals, so one object serves every
   * call.
   */
  public static bigbagof_$Inline$Strat_0_0 instance = new bigbagof_$Inline$Strat_0_0(); 

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    final ITermFactory termFactory = context.getFactory();
    // Every return below pairs this push with exactly one popOnSuccess or popOnFailure.
    context.push("bigbagof_InlineStrat_0_0");
  
 
    
      TermReference strategyArgs = new TermReference();
      TermReference termArgs = new TermReference();
      TermReference input = new TermReference();
      TermReference strategyName = new TermReference();
      

      // The references were just created, so this branch binds input to the whole term; the match
      // branch only matters when a value is already present.
      if(input.value == null)
        input.value = term;
      else if(input.value != term && !input.value.match(term))
      {
        context.popOnFailure();
        return null;
      }
      // strc.CallT(strc.SVar(strategyName), strategyArgs, termArgs)
    
        if (term.getTermType() != IStrategoTerm.APPL || Main._consCallT_3 != ((IStrategoAppl)term).getConstructor())
        { 
          context.popOnFailure();
          return null;
        } 
        
        IStrategoTerm innerTerm = term.getSubterm(0);
        if (innerTerm.getTermType() != IStrategoTerm.APPL || Main._consSVar_1 != ((IStrategoAppl)innerTerm).getConstructor())
        { 
          context.popOnFailure();
          return null;
        } 
        
        if(strategyName.value == null)
          strategyName.value = innerTerm.getSubterm(0);
        else if(strategyName.value != innerTerm.getSubterm(0) && !strategyName.value.match(innerTerm.getSubterm(0)))
        {
          context.popOnFailure();
          return null;
        }
    
    if(strategyArgs.value == null)
     strategyArgs.value = term.getSubterm(1);
    else if(strategyArgs.value != term.getSubterm(1) && !strategyArgs.value.match(term.getSubterm(1)))
    {
      context.popOnFailure();
      return null;
    }
    if(termArgs.value == null)
     termArgs.value = term.getSubterm(2);
    else if(termArgs.value != term.getSubterm(2) && !termArgs.value.match(term.getSubterm(2)))
    {
      context.popOnFailure();
      return null;
    }
     IStrategoTerm ruleName = null;
     IStrategoTerm saved = null;
     IStrategoTerm lookupTerm = null;
     
         
         saved = term ;
         ruleName    = strc.constInlineStratName;
         term    = saved;
         lookupTerm = saved;
         if (strategyName.value != null)
         {
// The key is CallT(SVar(name), strc.constConsList, strc.constConsList), so the matched argument
// lists have no effect on which rules are found.
term    = termFactory.annotateTerm(termFactory.makeAppl(Main._consCallT_3, 
            termFactory.annotateTerm(termFactory.makeAppl(Main._consSVar_1, strategyName.value), Term.checkListAnnos(termFactory, strc.constConsList)), 
            strc.constConsList, 
            strc.constConsList
          )
        
          , Term.checkListAnnos(termFactory, strc.constConsList));
term               = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, term);
         // no rules found yields an empty list
         if (term == null)
           term    = strc.constEmptyList;
         }
         else 
           term    = strc.constEmptyList;
          
  
     // The lifted strategy gets the same TermReference objects, so the filter sees the bindings
     // made above.
     liftedInlineStrat filterStrategy = new liftedInlineStrat();
     filterStrategy.strategyName = strategyName;
     filterStrategy.strategyArgs = strategyArgs;
     filterStrategy.termArgs = termArgs;
     filterStrategy.input = input;   
  
    // After the lookup, only a null from filter_1_0 makes the call fail, because a missing rule
    // set has already been replaced by the empty list.
    term = filter_1_0.instance.invoke(context, term, filterStrategy);
    if (term != null)
    { 
      context.popOnSuccess();
      return term;
    } 
    context.popOnFailure();
    return null;
  } 
}
