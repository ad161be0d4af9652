/*
 * Fetches the dynamic rules under strc.const1260, keyed by the input term with its annotations
 * replaced, and keeps those the lifted4998 filter accepts. The input is bound to to and t_term.
 * Its original annotation list is bound to term_annos, so the filter can still see the annotations
 * the key leaves out. A null lookup becomes strc.constNil9 before filtering. The strategy fails
 * when filter_1_0 returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Frame$Of_0_0 extends Strategy 
{ 
   public static bigbagof_$Frame$Of_0_0 instance = new bigbagof_$Frame$Of_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      ITermFactory termFactory = context.getFactory();

      context.push("bigbagof_FrameOf_0_0");

      TermReference term_annos = new TermReference();
      TermReference to = new TermReference();
      TermReference t_term = new TermReference();
      if(to.value == null)
         to.value = term;
      else if (to.value != term &&  !to.value.match(term))
         {;context.popOnFailure();return null;}
      if(t_term.value == null)
         t_term.value = term;
      else if (t_term.value != term &&  !t_term.value.match(term))
         {;context.popOnFailure();return null;}
      // The annotations are captured before the key is built, because the key below carries a
      // different annotation list.
      IStrategoList annos = term.getAnnotations();
      if(term_annos.value == null)
         term_annos.value = annos;
      else if (term_annos.value != annos &&  !term_annos.value.match(annos))
         {;context.popOnFailure();return null;}
      IStrategoTerm ruleName = null;
      IStrategoTerm savedTerm = null;
      IStrategoTerm current = null;
      savedTerm = term;
      ruleName = strc.const1260;
      term = savedTerm;
      current = savedTerm;
      if(t_term.value != null)
      {
          // The key is t_term.value re-annotated from strc.constCons286, so inputs that differ
          // only in annotations use the same key; for example, f(1){x} and f(1){y} give one key.
          term = termFactory.annotateTerm(t_term.value, Term.checkListAnnos(termFactory, strc.constCons286));/*build*/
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

			// All three references go to the filter, including term_annos, which holds the input's
			// own annotations.
			lifted4998 filter = new lifted4998();
			filter.t_term = t_term;
			filter.term_annos = term_annos;
			filter.to = to;
			
			term = filter_1_0.instance.invoke(context, term, filter);
				if(term != null)
			{
				context.popOnSuccess();
				return term;
			}
	
      context.popOnFailure();
      return null;
   }
}
