/*
 * Renames through rename_5_0, passing five strategies in this order: $S$Var_1_0, lifted_srename,
 * sboundin_3_0, spaste_1_0 and snewvar_0_0. A null result pops the trace frame as failure and
 * returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class srename_0_0 extends Strategy 
{ 
   public static srename_0_0 instance = new srename_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("srename_0_0");
    term = rename_5_0.instance.invoke(context, term, $S$Var_1_0.instance, lifted_srename.instance, sboundin_3_0.instance, spaste_1_0.instance, snewvar_0_0.instance);
    if(term == null) { context.popOnFailure(); return null; }
    context.popOnSuccess();
    return term;
  }
}
