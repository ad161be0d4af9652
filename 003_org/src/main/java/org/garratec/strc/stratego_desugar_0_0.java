/*
 * Rewrites the term with lifted_stratego_desugar, applied top-down through topdown_1_0. If the
 * traversal returns null, the trace frame is popped as failure and null is returned.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.topdown_1_0;

public class stratego_desugar_0_0 extends Strategy 
{ 
   public static stratego_desugar_0_0 instance = new stratego_desugar_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("stratego_desugar_0_0");
    term = topdown_1_0.instance.invoke(context, term, lifted_stratego_desugar.instance);
    if(term == null) { context.popOnFailure(); return null; }
    context.popOnSuccess();
    return term;
  }
}
