/*
 * Tries two ways to collect the dynamic rules under strc.const1344 and keep those a filter
 * accepts. The first binds the input to inputt and strat, uses the input itself as the lookup key,
 * and filters with lifted5139. If that fails, the second restarts from the saved input, requires
 * it to be the empty tuple (), uses the constant key strc.const1345, and filters with lifted5140.
 * In both, a null lookup is replaced by strc.constNil9. Only one context frame is pushed, so each
 * return pops it once.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Guard_0_0 extends Strategy 
{ 
   public static bigbagof_$Guard_0_0 instance = new bigbagof_$Guard_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      context.push("bigbagof_Guard_0_0");

      // The original input is kept here because the first alternative overwrites term with the
      // lookup and filter results.
      IStrategoTerm gratuitousT0 = term; 
      TermReference strat = new TermReference();
      TermReference inputt = new TermReference();
      // Leaving block l1, by break or by a failed filter, does not pop the frame; control goes on
      // to the second alternative.
      l1: {
      if(inputt.value == null)
         inputt.value = term;
      else if (inputt.value != term &&  !inputt.value.match(term))
         break l1;
      if(strat.value == null)
         strat.value = term;
      else if (strat.value != term &&  !strat.value.match(term))
         break l1;
      IStrategoTerm current = null;
      current = term;
      term = dr_lookup_all_rules_0_2.instance.invoke(context, current, strc.const1344, inputt.value);
			if(term == null)
			   term = strc.constNil9;

				lifted5139 filter = new lifted5139();
			filter.strat = strat;
			filter.inputt = inputt;
			
			term = filter_1_0.instance.invoke(context, term, filter);
				if(term != null)
			{
				context.popOnSuccess();
				return term;
			}
	}
      // first alternative failed: retry on the original term, which must be the empty tuple
      term = gratuitousT0;
      TermReference inputu = new TermReference();
      if(inputu.value == null)
         inputu.value = term;
      else if (inputu.value != term &&  !inputu.value.match(term))
         {;context.popOnFailure();return null;}
      // Any input other than the zero-element tuple fails here, such as a one-element tuple or a
      // non-tuple term.
      if(term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 0)
         {;context.popOnFailure();return null;}
      IStrategoTerm ruleName = null;
      IStrategoTerm savedTerm = null;
      IStrategoTerm current = null;
      savedTerm = term;
      ruleName = strc.const1344;
      current = savedTerm;
      term = dr_lookup_all_rules_0_2.instance.invoke(context, current, ruleName, strc.const1345);
			if(term == null)
			   term = strc.constNil9;

				lifted5140 filter = new lifted5140();
			filter.inputu = inputu;
			
			term = filter_1_0.instance.invoke(context, term, filter);
				if(term == null)
			{
				context.popOnFailure();
				return null;
			}
	
      context.popOnSuccess();
      return term;
   }
}
