/*
 * Performs fork-and-merge over two name lists. fork_rule_sets_0_0 is mapped over firstNames and
 * over secondNames before first runs through restore_2_0. lifted1587 and lifted1590 are then
 * mapped over the two fork lists, after which second runs through restore_2_0. Finally
 * mergeFirstSets and mergeSecondSets, wrapped in lifted1596 and lifted1597, are mapped over the
 * two lists from the middle step. second's result is returned, and a null from any step pops the
 * context as a failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

public class dr_fork_and_merge_4_2 extends Strategy 
{ 
   public static dr_fork_and_merge_4_2 instance = new dr_fork_and_merge_4_2();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final Strategy mergeFirstSets, final Strategy mergeSecondSets, final Strategy first, final Strategy second, IStrategoTerm firstNamesRef, IStrategoTerm secondNamesRef) {
      // Both name lists sit in TermReference holders that are shared by the lifted1584 and
      // lifted1593 closures.
      final TermReference firstNames = new TermReference(firstNamesRef);
      final TermReference secondNames = new TermReference(secondNamesRef);
      context.push("dr_fork_and_merge_4_2");
      IStrategoTerm firstForks = null;IStrategoTerm secondForks = null;IStrategoTerm secondResult = null;IStrategoTerm firstRestored = null;IStrategoTerm secondRestored = null;IStrategoTerm original = null;IStrategoTerm rec = null;
      original = term;
      if (firstNames.value == null) { context.popOnFailure();
      return null; }
      term = firstNames.value;
      term = map_1_0.instance.invoke(context, term, fork_rule_sets_0_0.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      firstForks = term;
      // This check comes after the first list is already forked, so a null secondNames fails the
      // call with firstForks built but unused.
      if (secondNames.value == null) { context.popOnFailure();
      return null; }
      term = secondNames.value;
      term = map_1_0.instance.invoke(context, term, fork_rule_sets_0_0.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      secondForks = term;
      term = original;
      {
      lifted1584 lifted15840 = new lifted1584();
      lifted15840.h_1243 = firstNames;
      lifted15840.i_1243 = secondNames;
      term = restore_2_0.instance.invoke(context, term, first, lifted15840); }
      if(term == null) { context.popOnFailure();
      return null; }
      rec = term;
      // Both fork lists are mapped after first has finished and before second starts.
      term = map_1_0.instance.invoke(context, firstForks, lifted1587.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      firstRestored = term;
      term = map_1_0.instance.invoke(context, secondForks, lifted1590.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      secondRestored = term;
      term = rec;
      {
      lifted1593 lifted15930 = new lifted1593();
      lifted15930.h_1243 = firstNames;
      lifted15930.i_1243 = secondNames;
      term = restore_2_0.instance.invoke(context, term, second, lifted15930); }
      if(term == null) { context.popOnFailure();
      return null; }
      secondResult = term;
      term = firstRestored;
      {
      lifted1596 lifted15960 = new lifted1596();
      lifted15960.u_1243 = mergeFirstSets;
      // Both merge results are discarded because only their success counts, and the return value
      // is second's result.
      term = map_1_0.instance.invoke(context, term, lifted15960); }
      if(term == null) { context.popOnFailure();
      return null; }
      term = secondRestored;
      {
      lifted1597 lifted15970 = new lifted1597();
      lifted15970.w_1243 = mergeSecondSets;
      term = map_1_0.instance.invoke(context, term, lifted15970); }
      if(term == null) { context.popOnFailure();
      return null; }
      term = secondResult;
      context.popOnSuccess();
      return term;
   }
}
