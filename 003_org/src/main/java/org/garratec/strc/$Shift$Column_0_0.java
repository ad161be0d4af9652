/*
 * Rewrites a one-argument Matrix term by applying $Shift$Column$Row_0_0 to each of its rows, but
 * only once a first map with lifted3172 over the same rows has failed. A null from invoke means
 * failure throughout. Every exit pops the frame pushed on entry, with popOnFailure or
 * popOnSuccess.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

public class $Shift$Column_0_0 extends Strategy 
{ 
   public static $Shift$Column_0_0 instance = new $Shift$Column_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      ITermFactory termFactory = context.getFactory();
      context.push("ShiftColumn_0_0");
      IStrategoTerm result = null;
      IStrategoTerm tmpTerm1 = null;
      IStrategoTerm rows = null;
      if(term.getTermType() == IStrategoTerm.APPL && Main._consMatrix_1 == ((IStrategoAppl)term).getConstructor())
      {
         rows = term.getSubterm(0);
         tmpTerm1 = rows;
         result = map_1_0.instance.invoke(context, tmpTerm1, lifted3172.instance);
         // only shift when the first map does not apply
         if(result != null)
         {
            context.popOnFailure();
            return null;
         }
         else
         {
            // The first map returned null, so the row list is reloaded from rows before the second
            // map runs over it.
            result = rows;
            result = map_1_0.instance.invoke(context, result, $Shift$Column$Row_0_0.instance);
            if(result != null)
            {
               // The rebuilt Matrix is made without annotateTerm, so annotations on the input
               // Matrix are not carried over.
               result = termFactory.makeAppl(Main._consMatrix_1, result);
            }
            else
            {
               // One row that $Shift$Column$Row_0_0 cannot rewrite makes the whole shift fail, and
               // no partial matrix is returned.
               context.popOnFailure();
               return null;
            }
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
