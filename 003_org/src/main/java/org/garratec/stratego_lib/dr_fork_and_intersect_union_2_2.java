/*
 * Delegates to dr_fork_and_merge_4_2, supplying lifted1716 as the merge strategy for the
 * intersectNames sets and lifted1717 for the unionNames sets. first, second and both name lists
 * pass straight through, and the call fails with null exactly when 4_2 does.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class dr_fork_and_intersect_union_2_2 extends Strategy 
{ 
   public static dr_fork_and_intersect_union_2_2 instance = new dr_fork_and_intersect_union_2_2();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final Strategy first, final Strategy second, IStrategoTerm intersectNames, IStrategoTerm unionNames) {
      context.push("dr_fork_and_intersect_union_2_2");
      term = dr_fork_and_merge_4_2.instance.invoke(context, term, lifted1716.instance, lifted1717.instance, first, second, intersectNames, unionNames);
      if(term == null) { context.popOnFailure();
      return null; }
      context.popOnSuccess();
      return term;
   }
}
