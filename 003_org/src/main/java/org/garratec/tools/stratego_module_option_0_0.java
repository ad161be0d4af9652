/*
 * Runs $Arg$Option_3_0 with three helper strategies, ModuleOptionFlag, ModuleOptionProcess and
 * ModuleOptionUsage, and succeeds with whatever it returns.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.$Arg$Option_3_0;

public class stratego_module_option_0_0 extends Strategy 
{ 
   
  public static stratego_module_option_0_0 instance = new stratego_module_option_0_0(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    context.push("stratego_module_option_0_0");
  TermReference
  valueRef = new TermReference();
    $Arg$Option_3_0 
    argOption = $Arg$Option_3_0.instance;
    ModuleOptionProcess 
    process = new ModuleOptionProcess();
    ModuleOptionFlag 
    flag = ModuleOptionFlag.instance;
    ModuleOptionUsage 
    usage = ModuleOptionUsage.instance;
    // A fresh TermReference is created on every call and given to the process helper, so separate
    // invocations do not share it.
    process.valueRef = valueRef;
    // A null result from the option strategy is passed on as failure.
    current = argOption.invoke(context, current, flag, process, usage);
    if(current != null)
    { 
      context.popOnSuccess();
      return current;
    }
    context.popOnFailure();
    return null;
  }
  
}
