/*
 * Fetches all dynamic rules stored under strc.constLiftedRulesName and filters them with a
 * liftedLiftedRules. The input must be the empty tuple (). The lookup uses the fixed key
 * strc.constLiftedRulesKey, so the result depends on the input only through that shape check. The
 * frame pushed at entry is popped once on each return.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Lifted$Rules_0_0 extends Strategy 
{ 
  public static bigbagof_$Lifted$Rules_0_0 instance = new bigbagof_$Lifted$Rules_0_0(); 

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    
    context.push("bigbagof_LiftedRules_0_0");
  
 
    
      TermReference input = new TermReference();
      

      if(input.value == null)
        input.value = term;
      else if(input.value != term && !input.value.match(term))
      {
        context.popOnFailure();
        return null;
      }
      
    // Only a tuple with zero subterms passes; e.g. (a) or a list pops the frame and returns null.
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 0)
    { 
      context.popOnFailure();
      return null;
    } 
     IStrategoTerm ruleName = null;
     IStrategoTerm saved = null;
     IStrategoTerm lookupTerm = null;
     
         
         saved = term ;
         ruleName    = strc.constLiftedRulesName;
         lookupTerm = saved;
         
term               = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, strc.constLiftedRulesKey);
         // A null lookup becomes the empty list, so filter_1_0 always receives a list to traverse.
         if (term == null)
           term    = strc.constEmptyList;
          
  
     liftedLiftedRules filterStrategy = new liftedLiftedRules();
     filterStrategy.input = input;   
  
    term = filter_1_0.instance.invoke(context, term, filterStrategy);
    if (term != null)
    { 
      context.popOnSuccess();
      return term;
    } 
   else 
   {
   context.popOnFailure();
   return null;
   }
    
  } 
}
