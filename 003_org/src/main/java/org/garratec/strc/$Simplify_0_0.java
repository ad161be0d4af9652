/*
 * Runs $Assume$Shared$Terms_0_0 on the input, then passes both the untouched input and that result
 * to $Simplify_0_1, and fails if either step returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class $Simplify_0_0 extends Strategy 
{ 
   public static $Simplify_0_0 instance = new $Simplify_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      context.push("Simplify_0_0");
      IStrategoTerm original = null;
      // The input is kept here because term is overwritten by the shared-terms result, which
      // becomes the second argument of $Simplify_0_1.
      original = term;
      term = $Assume$Shared$Terms_0_0.instance.invoke(context, term);
      if(term != null)
      {
         term = $Simplify_0_1.instance.invoke(context, original, term);
         if(term != null)
         {
            ;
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
      return term;
   }

}
