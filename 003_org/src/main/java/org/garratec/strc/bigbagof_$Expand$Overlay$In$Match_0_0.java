/*
 * Collects every dynamic rule stored under the rule name strc.const1608 for an Anno(Op(...), ...)
 * input, and keeps those the lifted5493 filter accepts. The input's parts are bound into
 * TermReferences, and the filter object receives those same references. A lookup key is rebuilt
 * from the Op's first child only and passed to dr_lookup_all_rules_0_2. A null result from the
 * lookup becomes strc.constNil9 before filtering. The strategy fails on any other input shape or
 * when filter_1_0 returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Expand$Overlay$In$Match_0_0 extends Strategy 
{ 
   public static bigbagof_$Expand$Overlay$In$Match_0_0 instance = new bigbagof_$Expand$Overlay$In$Match_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      ITermFactory termFactory = context.getFactory();

      // Each exit below pops this frame exactly once: popOnSuccess on the single success return,
      // popOnFailure on every other return.
      context.push("bigbagof_ExpandOverlayInMatch_0_0");

      TermReference b = new TermReference();
      TermReference bag = new TermReference();
      TermReference rules = new TermReference();
      TermReference strat = new TermReference();
      if(strat.value == null)
         strat.value = term;
      else if (strat.value != term &&  !strat.value.match(term))
         {;context.popOnFailure();return null;}
      // The input must be an Anno application whose first child is an Op application; any other
      // input skips to the failure pop at the end.
      if(term.getTermType() == IStrategoTerm.APPL && Main._consAnno_2 == ((IStrategoAppl)term).getConstructor()){ 
         IStrategoTerm opTerm = term.getSubterm(0);
         if(opTerm.getTermType() == IStrategoTerm.APPL && Main._consOp_2 == ((IStrategoAppl)opTerm).getConstructor()){ 
            if(b.value == null)
               b.value = opTerm.getSubterm(0);
            else if (b.value != opTerm.getSubterm(0) &&  !b.value.match(opTerm.getSubterm(0)))
               {;context.popOnFailure();return null;}
            if(rules.value == null)
               rules.value = opTerm.getSubterm(1);
            else if (rules.value != opTerm.getSubterm(1) &&  !rules.value.match(opTerm.getSubterm(1)))
               {;context.popOnFailure();return null;}
            if(bag.value == null)
               bag.value = term.getSubterm(1);
            else if (bag.value != term.getSubterm(1) &&  !bag.value.match(term.getSubterm(1)))
               {;context.popOnFailure();return null;}
            IStrategoTerm ruleName = null;
            IStrategoTerm savedTerm = null;
            IStrategoTerm current = null;
            savedTerm = term;
            ruleName = strc.const1608;
            term = savedTerm;
            current = savedTerm;
            if(b.value != null)
            {
                // The key keeps only the Op's first child and puts strc.constCons223 in both other
                // child positions, so the rules and bag parts of the input do not affect which
                // rules are found.
                term = termFactory.annotateTerm(termFactory.makeAppl(Main._consAnno_2, termFactory.annotateTerm(termFactory.makeAppl(Main._consOp_2, b.value, strc.constCons223), Term.checkListAnnos(termFactory, strc.constCons223)), strc.constCons223), Term.checkListAnnos(termFactory, strc.constCons223));/*build*/
                // current, still the original input, is the term the lookup runs on, while the
                // built key selects the rules.
                term = dr_lookup_all_rules_0_2.instance.invoke(context, current, ruleName, term);
				if(term == null)
				   term = strc.constNil9;

            }
            else
            {
                term = strc.constNil9;
            }

				// The filter gets the same TermReference objects, not copies, so the values bound
				// above are the ones lifted5493 reads.
				lifted5493 filter = new lifted5493();
					filter.b = b;
					filter.bag = bag;
					filter.rules = rules;
					filter.strat = strat;
					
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
