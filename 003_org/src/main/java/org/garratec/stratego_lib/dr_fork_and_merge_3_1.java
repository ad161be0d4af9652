/*
 * Runs first and then second on a term, each through restore_2_0, and afterwards merges rule sets
 * that were forked before they ran. fork_rule_sets_0_0 is mapped over ruleNames before first runs,
 * and lifted1576 is mapped over those forks after first. Once second is done, merge, wrapped in
 * lifted1581, is mapped over that second list. second's result is returned, and a null from any
 * step fails the call.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

public class dr_fork_and_merge_3_1 extends Strategy 
{ 
   public static dr_fork_and_merge_3_1 instance = new dr_fork_and_merge_3_1();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final Strategy merge, final Strategy first, final Strategy second, IStrategoTerm ruleNamesRef) {
      // ruleNames is held in a TermReference so that the lifted1574 and lifted1579 closures read
      // it through the same holder.
      final TermReference ruleNames = new TermReference(ruleNamesRef);
      context.push("dr_fork_and_merge_3_1");
      IStrategoTerm firstForks = null;IStrategoTerm secondForks = null;IStrategoTerm secondResult = null;IStrategoTerm rec = null;IStrategoTerm original = null;
      original = term;
      if (ruleNames.value == null) { context.popOnFailure();
      return null; }
      term = ruleNames.value;
      // The steps run strictly in the order fork, first, lifted1576, second, merge, and each later
      // step reads the list produced by the step before it.
      term = map_1_0.instance.invoke(context, term, fork_rule_sets_0_0.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      firstForks = term;
      term = original;
      {
      lifted1574 lifted15740 = new lifted1574();
      lifted15740.k_1242 = ruleNames;
      term = restore_2_0.instance.invoke(context, term, first, lifted15740); }
      if(term == null) { context.popOnFailure();
      return null; }
      rec = term;
      term = map_1_0.instance.invoke(context, firstForks, lifted1576.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      secondForks = term;
      term = rec;
      {
      lifted1579 lifted15790 = new lifted1579();
      lifted15790.k_1242 = ruleNames;
      term = restore_2_0.instance.invoke(context, term, second, lifted15790); }
      if(term == null) { context.popOnFailure();
      return null; }
      secondResult = term;
      term = secondForks;
      {
      lifted1581 lifted15810 = new lifted1581();
      lifted15810.w_1242 = merge;
      // The merged list is discarded because only failure matters here, and term is then reset to
      // second's result.
      term = map_1_0.instance.invoke(context, term, lifted15810); }
      if(term == null) { context.popOnFailure();
      return null; }
      term = secondResult;
      context.popOnSuccess();
      return term;
   }
}
