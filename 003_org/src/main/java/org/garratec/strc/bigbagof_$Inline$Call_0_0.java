/*
 * Collects the dynamic rules stored under strc.const1297 for a CallT(SVar(name), left, right)
 * input, and returns those the lifted5043 filter keeps. The whole input is bound to callTerm and
 * its three parts to t_lhs, t_left and t_right. The lookup key keeps only the SVar's child and
 * replaces both argument lists with strc.constCons223, so calls to the same name share one key
 * whatever their arguments. A null lookup becomes strc.constNil9. The strategy fails on any other
 * input shape or when filter_1_0 returns null.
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

public class bigbagof_$Inline$Call_0_0 extends Strategy 
{ 
   public static bigbagof_$Inline$Call_0_0 instance = new bigbagof_$Inline$Call_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      ITermFactory termFactory = context.getFactory();

      context.push("bigbagof_InlineCall_0_0");

      TermReference t_lhs = new TermReference();
      TermReference t_left = new TermReference();
      TermReference t_right = new TermReference();
      TermReference callTerm = new TermReference();
      if(callTerm.value == null)
         callTerm.value = term;
      else if (callTerm.value != term &&  !callTerm.value.match(term))
         {;context.popOnFailure();return null;}
      // Both constructor tests compare with the constructor objects held in Main using ==, so they
      // check object identity rather than structural equality.
      if(term.getTermType() == IStrategoTerm.APPL && Main._consCallT_3 == ((IStrategoAppl)term).getConstructor()){ 
         IStrategoTerm svarTerm = term.getSubterm(0);
         if(svarTerm.getTermType() == IStrategoTerm.APPL && Main._consSVar_1 == ((IStrategoAppl)svarTerm).getConstructor()){ 
            if(t_lhs.value == null)
               t_lhs.value = svarTerm.getSubterm(0);
            else if (t_lhs.value != svarTerm.getSubterm(0) &&  !t_lhs.value.match(svarTerm.getSubterm(0)))
               {;context.popOnFailure();return null;}
            if(t_left.value == null)
               t_left.value = term.getSubterm(1);
            else if (t_left.value != term.getSubterm(1) &&  !t_left.value.match(term.getSubterm(1)))
               {;context.popOnFailure();return null;}
            if(t_right.value == null)
               t_right.value = term.getSubterm(2);
            else if (t_right.value != term.getSubterm(2) &&  !t_right.value.match(term.getSubterm(2)))
               {;context.popOnFailure();return null;}
            IStrategoTerm ruleName = null;
            IStrategoTerm savedTerm = null;
            IStrategoTerm current = null;
            savedTerm = term;
            ruleName = strc.const1297;
            term = savedTerm;
            current = savedTerm;
            if(t_lhs.value != null)
            {
                // Example: CallT(SVar("s"), [a], [b]) and CallT(SVar("s"), [], []) both produce
                // the key CallT(SVar("s"), c, c), where c is strc.constCons223, with annotations
                // also taken from strc.constCons223.
                term = termFactory.annotateTerm(termFactory.makeAppl(Main._consCallT_3, termFactory.annotateTerm(termFactory.makeAppl(Main._consSVar_1, t_lhs.value), Term.checkListAnnos(termFactory, strc.constCons223)), strc.constCons223, strc.constCons223), Term.checkListAnnos(termFactory, strc.constCons223));/*build*/
                term = dr_lookup_all_rules_0_2.instance.invoke(context, current, ruleName, term);
			if(term == null)
			   term = strc.constNil9;

            }
            else
            {
                term = strc.constNil9;
            }

			lifted5043 filter = new lifted5043();
			filter.t_lhs = t_lhs;
			filter.t_left = t_left;
			filter.t_right = t_right;
			// The filter's field named term receives callTerm, the reference to the whole input,
			// not the local term variable that is being reassigned here.
			filter.term = callTerm;
			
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
