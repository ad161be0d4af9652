/*
 * Matches a two-element tuple whose second element is a non-empty list cell and takes that cell's
 * head and tail. It passes the tuple's first element to aux_rtgfc_$List$User$Type_0_6 with the
 * nonterminal values, the list, head, tail and the list once more. Any failed check or null result
 * yields null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted195 extends Strategy  {
   TermReference leftNonterm;
   TermReference rightNonterm;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      IStrategoTerm cons = null;
      IStrategoTerm prod = null;
      IStrategoTerm list = null;
      match: { boolean matched;
         // match a pair whose second element is a non-empty list
         matched = term.getTermType() == IStrategoTerm.TUPLE;
         if(!matched) break match;
         matched = term.getSubtermCount() == 2;
         if(!matched) break match;
         cons = term.getSubterm(0);
         list = term.getSubterm(1);
         prod = list;
         matched = list.getTermType() == IStrategoTerm.LIST;
         if(!matched) break match;
         matched = !((IStrategoList)list).isEmpty();
         if(!matched) break match;
         final IStrategoTerm head = ((IStrategoList)list).head();
         final IStrategoTerm tail = ((IStrategoList)list).tail();
         // For the pair (c, [a]) the helper runs on c with left, right, [a], a, [], [a]; the tail
         // is the empty list here.
         term = aux_rtgfc_$List$User$Type_0_6.instance.invokeDynamic(context, cons, Term.NO_STRATEGIES, new IStrategoTerm[] {leftNonterm.value, rightNonterm.value, prod, head, tail, list});
         if(term == null) break match;
         return term;
      }
      return null;
   }
}
