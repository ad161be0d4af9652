/*
 * Handles the same tuple shape as the list-based variants, but the second element is a Conc
 * application instead of a list cell, and its two subterms play the roles of head and tail. The
 * tuple's first element becomes the current term of aux_rtgfc_$List$User$Type_0_6. A failed check
 * or a null helper result makes invoke return null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted190 extends Strategy  {
   TermReference leftNonterm;
   TermReference rightNonterm;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      IStrategoTerm cons = null;
      IStrategoTerm prod = null;
      IStrategoTerm list = null;
      match: { boolean matched;
         // match a pair whose second element is a Conc(_, _) application
         matched = term.getTermType() == IStrategoTerm.TUPLE;
         if(!matched) break match;
         matched = term.getSubtermCount() == 2;
         if(!matched) break match;
         cons = term.getSubterm(0);
         list = term.getSubterm(1);
         prod = list;
         matched = list.getTermType() == IStrategoTerm.APPL;
         if(!matched) break match;
         // The constructor is checked by reference identity against the shared Main._consConc_2
         // object, not by comparing names.
         matched = Main._consConc_2 == ((IStrategoAppl)list).getConstructor();
         if(!matched) break match;
         final IStrategoTerm head = list.getSubterm(0);
         final IStrategoTerm tail = list.getSubterm(1);
         // For the pair (c, Conc(x, y)) the helper runs on c with left, right, Conc(x, y), x, y,
         // Conc(x, y), so the Conc term appears twice.
         term = aux_rtgfc_$List$User$Type_0_6.instance.invokeDynamic(context, cons, Term.NO_STRATEGIES, new IStrategoTerm[] {leftNonterm.value, rightNonterm.value, prod, head, tail, list});
         if(term == null) break match;
         return term;
      }
      return null;
   }
}
