/*
 * Runs tree2sort_0_0 and returns its result. On failure it logs the original input through log_0_3
 * with tools.errorSeverity and tools.tree2sortFailure, and then still fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.log_0_3;

public class try_tree2sort_0_0 extends Strategy 
{ 
   
  public static try_tree2sort_0_0 instance = new try_tree2sort_0_0(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    context.push("try_tree2sort_0_0");
    IStrategoTerm original = current;
    current = tree2sort_0_0.instance.invoke(context, current);
    if(current == null)
    { 
      current = original;
      IStrategoTerm severity = null;
      IStrategoTerm message = null;
      IStrategoTerm logged = null;
      // The term passed to the log is the original input, restored after the failed call.
      logged = current;
      severity = tools.errorSeverity;
      message = tools.tree2sortFailure;
      // report the failure, then fail
      current = log_0_3.instance.invoke(context, logged, severity, message, logged);
      // Whatever log_0_3 returns is discarded; failure is returned regardless.
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return current;
  }
  
}
