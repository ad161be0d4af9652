/*
 * Rewrites each row of a one-argument Matrix term with lifted3168 and rebuilds the Matrix from the
 * results. It fails if the term has another shape or if the map fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

public class $Skip$Wild_0_0 extends Strategy 
{ 
   public static $Skip$Wild_0_0 instance = new $Skip$Wild_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      ITermFactory termFactory = context.getFactory();
      context.push("SkipWild_0_0");
      IStrategoTerm result = null;
      IStrategoTerm rows = null;
      if(term.getTermType() == IStrategoTerm.APPL && Main._consMatrix_1 == ((IStrategoAppl)term).getConstructor())
      {
         rows = term.getSubterm(0);
         // map_1_0 applies the strategy to every element and fails if any one of them fails, so a
         // single unmatched row makes the whole rewrite fail.
         result = map_1_0.instance.invoke(context, rows, lifted3168.instance);
         if(result != null)
         {
            // The rebuilt Matrix is made without the input's annotations.
            result = termFactory.makeAppl(Main._consMatrix_1, result);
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
