/*
 * Collects free variables through the library free_vars2_4_0, passing SvarsArityGetVars,
 * SvarsArityBoundVars, sboundin_3_0 and SvarsArityBuild. The pushed frame is popped as a success
 * or a failure to match the result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.free_vars2_4_0;

public class svars_arity_0_0 extends Strategy 
{ 
  public static svars_arity_0_0 instance = new svars_arity_0_0(); 

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("svars_arity_0_0");

    term = free_vars2_4_0.instance.invoke(context, term, SvarsArityGetVars.instance, SvarsArityBoundVars.instance, sboundin_3_0.instance, SvarsArityBuild.instance);
    if (term == null) { context.popOnFailure(); return null; }

    context.popOnSuccess();
    return term;
   }
}
