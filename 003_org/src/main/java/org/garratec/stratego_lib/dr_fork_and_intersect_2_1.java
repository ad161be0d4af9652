/*
 * Forks and intersects by delegating to dr_fork_and_merge_3_1 with lifted1714 as its merge
 * strategy, passing first, second and ruleNames through unchanged. A failed merge pops the context
 * as a failure and returns null; otherwise the merge result is returned.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class dr_fork_and_intersect_2_1 extends Strategy 
{ 
   public static dr_fork_and_intersect_2_1 instance = new dr_fork_and_intersect_2_1();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final Strategy first, final Strategy second, IStrategoTerm ruleNames) {
      context.push("dr_fork_and_intersect_2_1");
      term = dr_fork_and_merge_3_1.instance.invoke(context, term, lifted1714.instance, first, second, ruleNames);
      if(term == null) { context.popOnFailure();
      return null; }
      context.popOnSuccess();
      return term;
   }
}
