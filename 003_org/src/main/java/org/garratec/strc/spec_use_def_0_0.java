/*
 * Runs lifted_spec_use_def through $Specification_1_0, which receives it as its only strategy
 * argument. A null result pops the trace frame as failure and returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class spec_use_def_0_0 extends Strategy 
{ 
   public static spec_use_def_0_0 instance = new spec_use_def_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("spec_use_def_0_0");
    term = $Specification_1_0.instance.invoke(context, term, lifted_spec_use_def.instance);
    if(term == null) { context.popOnFailure(); return null; }
    context.popOnSuccess();
    return term;
  }
}
