/*
 * Rewrites Var(ListVar(x)) to Var(x). It fails on any other shape, including a Var whose argument
 * is not a ListVar.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class $Single$List$Var_0_0 extends Strategy 
{ 
   public static $Single$List$Var_0_0 instance = new $Single$List$Var_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      ITermFactory termFactory = context.getFactory();
      IStrategoTerm result = null;
      IStrategoTerm tmpTerm2 = null;
      IStrategoTerm tmpTerm1 = null;
      if(term.getTermType() == IStrategoTerm.APPL && Main._consVar_1 == ((IStrategoAppl)term).getConstructor())
      {
         tmpTerm1 = term.getSubterm(0);
         if(tmpTerm1.getTermType() == IStrategoTerm.APPL && Main._consListVar_1 == ((IStrategoAppl)tmpTerm1).getConstructor())
         {
            tmpTerm2 = tmpTerm1.getSubterm(0);
            result = tmpTerm2;
            // The new Var is built without annotateTerm, so annotations on the input Var or the
            // inner ListVar are dropped.
            result = termFactory.makeAppl(Main._consVar_1, result);
         }
         else
         {
            // The context frame is pushed only on the failure paths, right before popOnFailure.
            // The success path returns without touching the context.
            context.push("SingleListVar_0_0");
            context.popOnFailure();
            return null;
         }
      }
      else
      {
         context.push("SingleListVar_0_0");
         context.popOnFailure();
         return null;
      }
      return result;
   }

}
