/*
 * Gathers all dynamic rules stored under the rule name strc.const1482 for a nested pair input
 * (from, (to1, to2)), and returns the ones the lifted5351 filter keeps. The whole input is bound
 * to to and its three leaves to from, to1 and to2, and these references are handed to the filter
 * object. The lookup key is the same nested pair rebuilt with annotations from strc.constCons223.
 * A null lookup result becomes strc.constNil9 before filtering. The strategy fails if the input is
 * not a 2-tuple holding a 2-tuple, or if filter_1_0 fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Ext$Definition_0_0 extends Strategy 
{ 
   public static bigbagof_$Ext$Definition_0_0 instance = new bigbagof_$Ext$Definition_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      ITermFactory termFactory = context.getFactory();

      context.push("bigbagof_ExtDefinition_0_0");

      TermReference from = new TermReference();
      TermReference to1 = new TermReference();
      TermReference to2 = new TermReference();
      TermReference to = new TermReference();
      if(to.value == null)
         to.value = term;
      else if (to.value != term &&  !to.value.match(term))
         {;context.popOnFailure();return null;}
      // Both levels must be tuples of exactly two elements. For example, ("a", ("b", "c")) passes,
      // while ("a", "b", "c") or ("a", "b") falls through to the failure pop.
      if(term.getTermType() == IStrategoTerm.TUPLE && 2 == term.getSubtermCount()){ 
         if(from.value == null)
            from.value = term.getSubterm(0);
         else if (from.value != term.getSubterm(0) &&  !from.value.match(term.getSubterm(0)))
            {;context.popOnFailure();return null;}
         IStrategoTerm pair = term.getSubterm(1);
         if(pair.getTermType() == IStrategoTerm.TUPLE && 2 == pair.getSubtermCount()){ 
            if(to1.value == null)
               to1.value = pair.getSubterm(0);
            else if (to1.value != pair.getSubterm(0) &&  !to1.value.match(pair.getSubterm(0)))
               {;context.popOnFailure();return null;}
            if(to2.value == null)
               to2.value = pair.getSubterm(1);
            else if (to2.value != pair.getSubterm(1) &&  !to2.value.match(pair.getSubterm(1)))
               {;context.popOnFailure();return null;}
            IStrategoTerm ruleName = null;
            IStrategoTerm savedTerm = null;
            IStrategoTerm current = null;
            savedTerm = term;
            ruleName = strc.const1482;
            term = savedTerm;
            current = savedTerm;
            if(from.value != null && to1.value != null && to2.value != null)
            {
                // The key is rebuilt instead of reusing term, so both tuple levels carry
                // annotations from strc.constCons223 rather than the input's own annotations.
                term = termFactory.annotateTerm(termFactory.makeTuple(from.value, termFactory.annotateTerm(termFactory.makeTuple(to1.value, to2.value), Term.checkListAnnos(termFactory, strc.constCons223))), Term.checkListAnnos(termFactory, strc.constCons223));/*build*/
               // current is the original input, and the rebuilt tuple serves only as the key.
               term = dr_lookup_all_rules_0_2.instance.invoke(context, current, ruleName, term);
               if(term == null)
               {
			term = strc.constNil9;
		}
            }
            else
            {
                term = strc.constNil9;
            }

				lifted5351 filter = new lifted5351();
			filter.from = from;
			filter.to1 = to1;
			filter.to2 = to2;
			filter.to = to;
			
			term = filter_1_0.instance.invoke(context, term, filter);
				if(term != null)
			{
				context.popOnSuccess();
				return term;
			}
         }
      } 
   
      context.popOnFailure();
      return null;
   }
}
