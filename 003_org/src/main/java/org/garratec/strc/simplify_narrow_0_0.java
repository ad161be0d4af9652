/*
 * Rewrites the term with lifted_simplify_narrow, applied top-down through topdown_1_0. If the
 * traversal returns null, the trace frame is popped as failure and null is returned.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.topdown_1_0;

public class simplify_narrow_0_0 extends Strategy 
{ 
   public static simplify_narrow_0_0 instance = new simplify_narrow_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("simplify_narrow_0_0");
    term = topdown_1_0.instance.invoke(context, term, lifted_simplify_narrow.instance);
    if(term == null) { context.popOnFailure(); return null; }
    context.popOnSuccess();
    return term;
  }
}
