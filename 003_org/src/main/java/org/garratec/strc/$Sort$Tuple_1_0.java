/*
 * Acts as a congruence over a one-argument SortTuple term: it applies s to the argument and
 * rebuilds SortTuple around the result with the input's annotations. It fails with null when the
 * constructor differs or s fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

public class $Sort$Tuple_1_0 extends Strategy 
{ 
   public static $Sort$Tuple_1_0 instance = new $Sort$Tuple_1_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s)
   {
      ITermFactory termFactory = context.getFactory();
      context.push("SortTuple_1_0");
      IStrategoTerm result = null;
      IStrategoList annos = null;
      IStrategoTerm arg = null;
      if(term.getTermType() == IStrategoTerm.APPL && Main._consSortTuple_1 == ((IStrategoAppl)term).getConstructor())
      {
         arg = term.getSubterm(0);
         // The annotations are saved from the outer term, because s returns a new argument term
         // and the outer annotations have to be reattached separately.
         annos = term.getAnnotations();
         result = s.invoke(context, arg);
         if(result != null)
         {
            result = termFactory.annotateTerm(termFactory.makeAppl(Main._consSortTuple_1, result), Term.checkListAnnos(termFactory , annos));
         }
         else
         {
            // If s fails on the argument, the whole congruence fails and the input term is not
            // returned unchanged.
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
