/*
 * Skips s0 when verbosity_0_0 yields the integer 0 and returns the input unchanged. In every other
 * case, including verbosity_0_0 failing or giving a non-integer term, s0 runs on the input, and
 * its result or failure is returned.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class if_not_silent_1_0 extends Strategy 
{ 
  public static if_not_silent_1_0 instance = new if_not_silent_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s0)  { 
    context.push("if_not_silent_1_0");
    IStrategoTerm term_old = term;
    IStrategoTerm var_s = null; 
    var_s = term;
    term = verbosity_0_0.instance.invoke(context, term); 
    
    // The null and type checks come first so the cast is reached only for an INT term; for
    // example, a verbosity of 0 keeps the term, while 2 runs s0.
    if (term != null && term.getTermType() == IStrategoTerm.INT && ((IStrategoInt)term).intValue() == 0)
    {
      
      term = var_s; 
    }
    else
    {
    
    term = s0.invoke(context, term_old); 
    if (term == null)
    {
      context.popOnFailure();
      return null ;
    }
    
    }
    
    context.popOnSuccess();
    return term;
  }
}
