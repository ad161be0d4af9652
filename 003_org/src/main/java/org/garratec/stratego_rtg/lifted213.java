/*
 * Matches a two-element tuple whose second element is a Some application and takes the Some's
 * single subterm. It calls aux_rtgfc_$Opt$User$Type_0_4 on the tuple's first element with both
 * nonterminal values, the Some's content and the whole Some term. A tuple of another size, a
 * non-application or another constructor makes invoke return null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted213 extends Strategy  {
   TermReference leftNonterm;
   TermReference rightNonterm;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      IStrategoTerm cons = null;
      IStrategoTerm prod = null;
      IStrategoTerm some = null;
      match: { boolean matched;
         // match a pair whose second element is a Some(_) application
         matched = term.getTermType() == IStrategoTerm.TUPLE;
         if(!matched) break match;
         matched = term.getSubtermCount() == 2;
         if(!matched) break match;
         cons = term.getSubterm(0);
         final IStrategoTerm appl = term.getSubterm(1);
         prod = appl;
         matched = appl.getTermType() == IStrategoTerm.APPL;
         if(!matched) break match;
         matched = Main._consSome_1 == ((IStrategoAppl)appl).getConstructor();
         if(!matched) break match;
         some = appl.getSubterm(0);
         // For the pair (c, Some(x)) the helper runs on c with left, right, x, Some(x).
         term = aux_rtgfc_$Opt$User$Type_0_4.instance.invoke(context, cons, leftNonterm.value, rightNonterm.value, some, prod);
         if(term == null) break match;
         return term;
      }
      return null;
   }
}
