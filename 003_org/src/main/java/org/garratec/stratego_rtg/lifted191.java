/*
 * Matches a two-element tuple whose second element is the empty list and hands the tuple's first
 * element to aux_rtgfc_$List$User$Type_0_3. The two shared nonterminal values and that same empty
 * list go along as term arguments. A mismatch at any step, or a null from the helper, ends in a
 * null return.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted191 extends Strategy  {
   TermReference leftNonterm;
   TermReference rightNonterm;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      IStrategoTerm cons = null;
      IStrategoTerm prod = null;
      match: { boolean matched;
         // match a pair whose second element is the empty list
         matched = term.getTermType() == IStrategoTerm.TUPLE;
         if(!matched) break match;
         matched = term.getSubtermCount() == 2;
         if(!matched) break match;
         cons = term.getSubterm(0);
         final IStrategoTerm list = term.getSubterm(1);
         prod = list;
         matched = list.getTermType() == IStrategoTerm.LIST;
         if(!matched) break match;
         matched = ((IStrategoList)list).isEmpty();
         if(!matched) break match;
         // The current term for the helper is cons; the tuple itself is not passed on.
         term = aux_rtgfc_$List$User$Type_0_3.instance.invoke(context, cons, leftNonterm.value, rightNonterm.value, prod);
         if(term == null) break match;
         return term;
      }
      return null;
   }
}
