/*
 * Gathers all dynamic rules stored under strc.constIsExternalName for the current term and filters
 * them with a liftedIsExternal. The whole input is both the key and the input binding. The list
 * from dr_lookup_all_rules_0_2, or the empty list when that call returns null, goes through
 * filter_1_0. The context frame pushed at entry is popped once on each exit.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Is$External_0_0 extends Strategy 
{ 
  public static bigbagof_$Is$External_0_0 instance = new bigbagof_$Is$External_0_0(); 

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    
    context.push("bigbagof_IsExternal_0_0");
  
 
    
      TermReference input = new TermReference();
      TermReference key = new TermReference();
      

      // The references are fresh, so key and input both bind to the same incoming term.
      if(key.value == null)
        key.value = term;
      else if(key.value != term && !key.value.match(term))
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
     IStrategoTerm current = null;
     current    = term;
term                              = dr_lookup_all_rules_0_2.instance.invoke(context, current, strc.constIsExternalName, key.value);
  
    if (term==null)
      term = strc.constEmptyList;
     liftedIsExternal filterStrategy = new liftedIsExternal();
     filterStrategy.input = input;
     filterStrategy.key = key;   
  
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
