/*
 * Converts the severity argument with verbose_level_0_0, then hands the original term, s0 and that
 * converted value to if_verbose_1_1 and returns its result. A failure of either call makes this
 * strategy fail.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class if_log_severity_1_1 extends Strategy 
{ 
  public static if_log_severity_1_1 instance = new if_log_severity_1_1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s0, IStrategoTerm severity)  { 
    context.push("if_log_severity_1_1");
    IStrategoTerm var_s = null; 
    var_s = term;
    term = verbose_level_0_0.instance.invoke(context, severity); 
    if (term == null)
    {
      context.popOnFailure();
      return null ;
    }
    
    // var_s is passed because term now holds the converted level, not the input.
    term = if_verbose_1_1.instance.invoke(context, var_s, s0, term); 
    if (term == null)
    {
      context.popOnFailure();
      return null ;
    }
    
    context.popOnSuccess();
    return term;
  }
}
