/*
 * Transforms the term in two passes: lifted_stratego2abox_topdown through topdown_1_0, then
 * lifted_stratego2abox_bottomup through bottomup_1_0. The second pass sees the first pass's
 * output, and a null from either pass fails the strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.bottomup_1_0;
import org.garratec.stratego_lib.topdown_1_0;

public class stratego2abox_0_0 extends Strategy 
{ 
   public static stratego2abox_0_0 instance = new stratego2abox_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("stratego2abox_0_0");
    term = topdown_1_0.instance.invoke(context, term, lifted_stratego2abox_topdown.instance);
    if(term == null) { context.popOnFailure(); return null; }
    term = bottomup_1_0.instance.invoke(context, term, lifted_stratego2abox_bottomup.instance);
    if(term == null) { context.popOnFailure(); return null; }
    context.popOnSuccess();
    return term;
  }
}
