/*
 * Reads the verbosity with verbosity_0_0, pairs it with the threshold argument and tests the pair
 * with leq_0_0. Only when both steps succeed is s0 applied to the input term, and its result is
 * returned. If either step fails, the input term is returned unchanged and the strategy still
 * succeeds, so a failing s0 is the only way this returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class if_less_verbose_1_1 extends Strategy 
{ 
  public static if_less_verbose_1_1 instance = new if_less_verbose_1_1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s0, IStrategoTerm threshold)  { 
    ITermFactory factory = context.getFactory();
    context.push("if_less_verbose_1_1");
    IStrategoTerm term_old = term;
    IStrategoTerm var_s = null; 
    var_s = term;
    // verbosity_0_0 gets stratego_lib.const376 as its term, so the input is kept only in var_s and
    // term_old.
    term = verbosity_0_0.instance.invoke(context, stratego_lib.const376); 
    
    if (term != null)
    {
      
      term = factory.makeTuple(term, threshold); 
      term = leq_0_0.instance.invoke(context, term); 
      
      if (term != null)
      {
        
        // term holds the leq_0_0 result here, so restore the input before s0 runs on it.
        term = var_s; 
        term = s0.invoke(context, term); 
        if (term == null)
        {
          context.popOnFailure();
          return null ;
        }
        
      }
      else
      {
        
        term = term_old; 
      }
      
    }
    else
    {
    
    term = term_old; 
    }
    
    context.popOnSuccess();
    return term;
  }
}
