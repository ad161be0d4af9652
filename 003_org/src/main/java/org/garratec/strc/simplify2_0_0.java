/*
 * Applies lifted_simplify2 through apply_to_bodies_1_0, inside a trace frame that is popped as
 * success or failure to match the result. A null result means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class simplify2_0_0 extends Strategy 
{ 
   public static simplify2_0_0 instance = new simplify2_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("simplify2_0_0");
    term = apply_to_bodies_1_0.instance.invoke(context, term, lifted_simplify2.instance);
    if(term == null) { context.popOnFailure(); return null; }
    context.popOnSuccess();
    return term;
  }
}
