/*
 * Fetches all dynamic rules stored under strc.constMakeWarningName and filters them with a
 * liftedMakeWarning. Any input term is accepted: it is bound both as matched and as input, and the
 * lifted strategy receives both references. The frame pushed at entry is popped once on every
 * return.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Make$Warning_0_0 extends Strategy 
{ 
  public static bigbagof_$Make$Warning_0_0 instance = new bigbagof_$Make$Warning_0_0(); 

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    
    context.push("bigbagof_MakeWarning_0_0");
  
 
    
      TermReference input = new TermReference();
      TermReference matched = new TermReference();
      

      if(matched.value == null)
        matched.value = term;
      else if(matched.value != term && !matched.value.match(term))
      {
        context.popOnFailure();
        return null;
      }
      
    
    if(input.value == null)
     input.value = term;
    else if(input.value != term && !input.value.match(term))
    {
      context.popOnFailure();
      return null;
    }
     IStrategoTerm ruleName = null;
     IStrategoTerm saved = null;
     IStrategoTerm lookupTerm = null;
     
         
         saved = term ;
         ruleName    = strc.constMakeWarningName;
         lookupTerm = saved;
         
// The key is the constant strc.constConsList rather than the input, so every call looks up the
// same rule set; only the filter step sees the input.
term               = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, strc.constConsList);
         // An empty rule set yields the empty list rather than a failure.
         if (term == null)
           term    = strc.constEmptyList;
          
  
     liftedMakeWarning filterStrategy = new liftedMakeWarning();
     filterStrategy.input = input;
     filterStrategy.matched = matched;   
  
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
