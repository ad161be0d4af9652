/*
 * Returns the result of the first of nine rewrites that succeeds on the term, and fails only if
 * all nine fail. The order sets priority: $Elim$Id_0_0 is tried first and $Match$Simplify_0_0
 * last, so one call gives the result of exactly one rewrite. Of the nine, only $Build$Match_0_1
 * also receives sharedTerms.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class $Simplify_0_1 extends Strategy 
{ 
   public static $Simplify_0_1 instance = new $Simplify_0_1();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm sharedTerms)
   {
      context.push("Simplify_0_1");
      // try each simplification in turn, restoring the input after a failed one
      IStrategoTerm tmpTerm1 = term;
      // If this succeeds, its result is returned at once and none of the later rewrites run, even
      // if they would also apply to the same input.
      term = $Elim$Id_0_0.instance.invoke(context, term);
      if(term == null)
      {
         term = tmpTerm1;
         IStrategoTerm tmpTerm2 = term;
         term = $Elim$Fail_0_0.instance.invoke(context, term);
         if(term == null)
         {
            term = tmpTerm2;
            IStrategoTerm tmpTerm3 = term;
            term = $Associate$R_0_0.instance.invoke(context, term);
            if(term == null)
            {
               term = tmpTerm3;
               IStrategoTerm tmpTerm4 = term;
               term = $Idempotency_0_0.instance.invoke(context, term);
               if(term == null)
               {
                  term = tmpTerm4;
                  IStrategoTerm tmpTerm5 = term;
                  term = $Empty$Scope_0_0.instance.invoke(context, term);
                  if(term == null)
                  {
                     term = tmpTerm5;
                     IStrategoTerm tmpTerm6 = term;
                     term = $Let$No$Defs_0_0.instance.invoke(context, term);
                     if(term == null)
                     {
                        term = tmpTerm6;
                        IStrategoTerm tmpTerm7 = term;
                        term = $Let$Hoist_0_0.instance.invoke(context, term);
                        if(term == null)
                        {
                           term = tmpTerm7;
                           IStrategoTerm tmpTerm8 = term;
                           // sharedTerms is passed through unchanged from the caller; no earlier
                           // alternative reads it.
                           term = $Build$Match_0_1.instance.invoke(context, term, sharedTerms);
                           if(term == null)
                           {
                              // The last alternative reads tmpTerm8 directly, because term is null
                              // after $Build$Match_0_1 failed.
                              term = $Match$Simplify_0_0.instance.invoke(context, tmpTerm8);
                              if(term == null)
                              {
                                 // Reached only when every alternative returned null, which is the
                                 // one path where the whole simplification fails.
                                 context.popOnFailure();
                                 return null;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      context.popOnSuccess();
      return term;
   }

}
