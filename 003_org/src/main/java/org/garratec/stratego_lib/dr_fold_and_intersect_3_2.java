/*
 * Performs the fold unless the empty strategy succeeds, in which case the term comes back
 * unchanged. Otherwise lifted1743 is mapped over forkedSets, head runs on the term, lifted1744 is
 * mapped over ruleNames, and tail runs on head's result with a lifted1745 closure. Finally
 * lifted1746 is mapped over the list saved from the ruleNames step. The tail result is returned,
 * and a null from any step pops the context as a failure and returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

public class dr_fold_and_intersect_3_2 extends Strategy 
{ 
   public static dr_fold_and_intersect_3_2 instance = new dr_fold_and_intersect_3_2();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final Strategy empty, final Strategy head, final Strategy tail, final IStrategoTerm ruleNamesRef, final IStrategoTerm forkedSetsRef) {
      // Both term arguments are wrapped in TermReference so that the lifted1745 closure built
      // below shares the same holders.
      final TermReference ruleNames = new TermReference(ruleNamesRef);
      final TermReference forkedSets = new TermReference(forkedSetsRef);
      context.push("dr_fold_and_intersect_3_2");
      final IStrategoTerm input = term;IStrategoTerm rec = null;IStrategoTerm forked = null;IStrategoTerm headResult = null;IStrategoTerm original = null;
      original = term;
      term = empty.invoke(context, term);
      if(term == null) { term=input;
      IStrategoTerm current = null;
      current = term;
      if(forkedSets.value == null) { context.popOnFailure();
      return null; }
      // Only the success of this map matters, because the mapped list is overwritten by head's
      // result.
      term = map_1_0.instance.invoke(context, forkedSets.value, lifted1743.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      term = head.invoke(context, current);
      if(term == null) { context.popOnFailure();
      return null; }
      headResult = term;
      if(ruleNames.value == null) { context.popOnFailure();
      return null; }
      term = map_1_0.instance.invoke(context, ruleNames.value, lifted1744.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      forked = term;
      term = headResult;
      {
      lifted1745 lifted17450 = new lifted1745();
      lifted17450.f_1275 = empty;
      lifted17450.g_1275 = head;
      lifted17450.h_1275 = tail;
      lifted17450.w_1274 = ruleNames;
      lifted17450.x_1274 = forkedSets;
      term = tail.invoke(context, term, lifted17450); }
      if(term == null) { context.popOnFailure();
      return null; }
      rec = term;
      // Runs only after tail has succeeded, and the mapped list is dropped so that tail's result
      // can be restored and returned.
      term = map_1_0.instance.invoke(context, forked, lifted1746.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      term = rec; }
      else {
      term = original; }
      context.popOnSuccess();
      return term;
   }
}
