/*
 * Acts as a congruence over the two-argument Sort term: s1 rewrites the first argument, then s2
 * rewrites the second, and Sort is rebuilt with both results and the input's annotations. It fails
 * with null on another shape or when either strategy fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

public class $Sort_2_0 extends Strategy 
{ 
   public static $Sort_2_0 instance = new $Sort_2_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s1, Strategy s2)
   {
      ITermFactory termFactory = context.getFactory();
      context.push("Sort_2_0");
      IStrategoTerm result = null;
      IStrategoList annos = null;
      IStrategoTerm arg1 = null;
      IStrategoTerm arg2 = null;
      IStrategoTerm first = null;
      if(term.getTermType() == IStrategoTerm.APPL && Main._consSort_2 == ((IStrategoAppl)term).getConstructor())
      {
         arg1 = term.getSubterm(0);
         arg2 = term.getSubterm(1);
         annos = term.getAnnotations();
         // The order is fixed: s1 on the first argument, then s2 on the second. A failure in s1
         // stops the call before s2 runs.
         term = s1.invoke(context, arg1);
         if(term != null)
         {
            // term is reused for the result of s2, so the result of s1 is kept in first until the
            // rebuild.
            first = term;
            term = s2.invoke(context, arg2);
            if(term != null)
            {
               result = termFactory.annotateTerm(termFactory.makeAppl(Main._consSort_2, first, term), Term.checkListAnnos(termFactory , annos));
            }
            else
            {
               // For example, with Sort(a, b) where s1 rewrites a but s2 fails on b, the call
               // returns null and the rewritten a is discarded.
               context.popOnFailure();
               return null;
            }
         }
         else
         {
            context.popOnFailure();
            return null;
         }
      }
      else
      {
         context.popOnFailure();
         return null;
      }
      context.popOnSuccess();
      return result;
   }

}
