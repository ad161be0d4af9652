/*
 * Passes the current term, s0 and stratego_lib.const470 to if_statistics_1_1, which applies s0
 * when the statistics check holds and otherwise returns the input untouched.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class if_statistics6_1_0 extends Strategy 
{ 
  public static if_statistics6_1_0 instance = new if_statistics6_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s0)  { 
    context.push("if_statistics6_1_0");
    IStrategoTerm var_s = null; 
    var_s = term;
    term = if_statistics_1_1.instance.invoke(context, var_s, s0, stratego_lib.const470); 
    // Only a failing s0 yields null here; popOnFailure must run before returning it.
    if (term == null)
    {
      context.popOnFailure();
      return null ;
    }
    
    context.popOnSuccess();
    return term;
  }
}
