/*
 * Turns a Matrix holding exactly one three-argument Row into the result of a right fold. The row's
 * first and second subterms are paired into a tuple, the second with its annotations replaced by
 * strc.constNil9, and that tuple goes through make$Conc_0_0. foldr_3_0 then folds the result using
 * lifted3163, lifted3164 and a fresh lifted3162 that reads the row's third subterm through a
 * TermReference. A term of another shape, an empty row list or more than one row makes it fail
 * with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.foldr_3_0;
import org.garratec.stratego_lib.make$Conc_0_0;

public class $Singleton$Matrix_0_0 extends Strategy 
{ 
   public static $Singleton$Matrix_0_0 instance = new $Singleton$Matrix_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      ITermFactory termFactory = context.getFactory();
      context.push("SingletonMatrix_0_0");
      IStrategoTerm result = null;
      // The third subterm is held in a TermReference instead of a plain local so that the fold
      // step can read the same binding through its g_1837 field.
      TermReference rowThirdRef = new TermReference();
      IStrategoTerm tmpTerm1 = null;
      IStrategoList tmpTerm3 = null;
      IStrategoTerm rowFirst = null;
      IStrategoTerm rowSecond = null;
      IStrategoTerm row = null;
      if(term.getTermType() == IStrategoTerm.APPL && Main._consMatrix_1 == ((IStrategoAppl)term).getConstructor())
      {
         tmpTerm1 = term.getSubterm(0);
         if(tmpTerm1.getTermType() == IStrategoTerm.LIST)
         {
            tmpTerm3 = ((IStrategoList) tmpTerm1);
            // An empty row list fails here: Matrix([]) has no row to take.
            if(!tmpTerm3.isEmpty())
            {
               row = tmpTerm3.head();
               if(row.getTermType() == IStrategoTerm.APPL && Main._consRow_3 == ((IStrategoAppl)row).getConstructor())
               {
                  rowFirst = row.getSubterm(0);
                  rowSecond = row.getSubterm(1);
                  if(rowThirdRef.value == null)
                  {
                     rowThirdRef.value = row.getSubterm(2);
                  }
                  else
                  {
                     if(rowThirdRef.value != row.getSubterm(2) && !rowThirdRef.value.match(row.getSubterm(2)))
                     {
                        context.popOnFailure();
                        return null;
                     }
                  }
                  IStrategoTerm rest = ((IStrategoList) tmpTerm3).tail();
                  if(rest.getTermType() == IStrategoTerm.LIST)
                  {
                     IStrategoTerm restList = ((IStrategoList) rest);
                     // Only a one-element list gets past this point. For Matrix([Row(a,b,c)]) the
                     // tail is empty and the rewrite goes on, while Matrix([Row(a,b,c),
                     // Row(d,e,f)]) has a non-empty tail and fails here.
                     if(((IStrategoList) restList).isEmpty())
                     {
                        // For Row(a, b, c) this builds the pair (a, b'), where b' is b with its
                        // annotations set from strc.constNil9. c is not in the tuple and reaches
                        // the fold only through rowThirdRef.
                        result = termFactory.makeTuple(rowFirst, termFactory.annotateTerm(rowSecond, Term.checkListAnnos(termFactory , strc.constNil9)));
                        result = make$Conc_0_0.instance.invoke(context, result);
                        if(result != null)
                        {
                           // A new lifted3162 is made on each call, so the rowThirdRef it holds
                           // belongs to this invocation only.
                           lifted3162 foldStep = new lifted3162();
                           foldStep.g_1837 = rowThirdRef;
                           result = foldr_3_0.instance.invoke(context, result, foldStep, lifted3163.instance, lifted3164.instance);
                           if(result != null)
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
