/*
 * Runs a fold guarded by the empty strategy. When empty succeeds on the term, the original term is
 * returned untouched. When it fails, map_1_0 applies lifted1740 across ruleNames, and that list
 * goes to dr_fold_and_intersect_3_2 as its last argument. map_1_0 then applies lifted1741 across
 * ruleNames before the 3_2 result is returned.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class dr_fold_and_intersect_3_1 extends Strategy 
{ 
   public static dr_fold_and_intersect_3_1 instance = new dr_fold_and_intersect_3_1();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final Strategy empty, final Strategy head, final Strategy tail, IStrategoTerm ruleNames) {
      context.push("dr_fold_and_intersect_3_1");
      final IStrategoTerm input = term;IStrategoTerm rec = null;IStrategoTerm original = null;
      original = term;
      term = empty.invoke(context, term);
      // A failed empty selects the fold branch, and input is restored here because a failed
      // strategy leaves term null.
      if(term == null) { term=input;
      IStrategoTerm current = null;
      current = term;
      term = map_1_0.instance.invoke(context, ruleNames, lifted1740.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      term = dr_fold_and_intersect_3_2.instance.invoke(context, current, empty, head, tail, ruleNames, term);
      if(term == null) { context.popOnFailure();
      return null; }
      rec = term;
      term = map_1_0.instance.invoke(context, ruleNames, lifted1741.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      term = rec; }
      else {
      term = original; }
      context.popOnSuccess();
      return term;
   }
}
