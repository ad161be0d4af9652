/*
 * Runs lifted_simplify1 under try_1_0, so a failure there leaves the term unchanged. It then
 * applies simplify_0_0 through apply_to_bodies_1_0. Only a failure of that second step fails the
 * strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

public class simplify1_0_0 extends Strategy 
{ 
   public static simplify1_0_0 instance = new simplify1_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("simplify1_0_0");
    term = try_1_0.instance.invoke(context, term, lifted_simplify1.instance);
    if(term == null) { context.popOnFailure(); return null; }
    term = apply_to_bodies_1_0.instance.invoke(context, term, simplify_0_0.instance);
    if(term == null) { context.popOnFailure(); return null; }
    context.popOnSuccess();
    return term;
  }
}
