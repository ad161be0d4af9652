/*
 * Collects the free variables of a term by running the library free_vars_3_0 with SvarsGetVars,
 * SvarsBoundVars and sboundin_3_0. The pushed frame is popped as a success or a failure to match
 * the result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.free_vars_3_0;

public class svars_0_0 extends Strategy 
{ 
  public static svars_0_0 instance = new svars_0_0(); 

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("svars_0_0");

    term = free_vars_3_0.instance.invoke(context, term, SvarsGetVars.instance, SvarsBoundVars.instance, sboundin_3_0.instance);
    if (term == null) { context.popOnFailure(); return null; }

    context.popOnSuccess();
    return term;
   }
}
