/*
 * Runs s0 on the current term through if_statistics_1_1 with stratego_lib.const378 as threshold;
 * when that statistics check does not pass, the input term comes back unchanged.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class if_less_statistics1_1_0 extends Strategy 
{ 
  public static if_less_statistics1_1_0 instance = new if_less_statistics1_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s0)  { 
    context.push("if_less_statistics1_1_0");
    IStrategoTerm var_s = null; 
    var_s = term;
    term = if_statistics_1_1.instance.invoke(context, var_s, s0, stratego_lib.const378); 
    // A null result here only means s0 itself failed, so pop the context before passing the
    // failure on.
    if (term == null)
    {
      context.popOnFailure();
      return null ;
    }
    
    context.popOnSuccess();
    return term;
  }
}
