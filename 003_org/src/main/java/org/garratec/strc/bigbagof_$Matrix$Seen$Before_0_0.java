/*
 * Collects all dynamic rules stored under strc.constMatrixSeenBeforeName for a Matrix term and
 * keeps those that a liftedMatrixSeenBefore accepts. The input must be Matrix(rows), and rows is
 * bound into a TermReference. The term is rebuilt as the lookup key, and the list from
 * dr_lookup_all_rules_0_2 goes through filter_1_0. The frame pushed at entry is popped once on
 * each exit.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Matrix$Seen$Before_0_0 extends Strategy 
{ 
  public static bigbagof_$Matrix$Seen$Before_0_0 instance = new bigbagof_$Matrix$Seen$Before_0_0(); 

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    final ITermFactory termFactory = context.getFactory();
    context.push("bigbagof_MatrixSeenBefore_0_0");
  
 
    
      TermReference input = new TermReference();
      TermReference rows = new TermReference();
      

      if(input.value == null)
        input.value = term;
      else if(input.value != term && !input.value.match(term))
      {
        context.popOnFailure();
        return null;
      }
      // strc.Matrix(rows)
    
        if (term.getTermType() != IStrategoTerm.APPL || Main._consMatrix_1 != ((IStrategoAppl)term).getConstructor())
        { 
          context.popOnFailure();
          return null;
        } 
        
    
        if(rows.value == null)
          rows.value = term.getSubterm(0);
        else if(rows.value != term.getSubterm(0) && !rows.value.match(term.getSubterm(0)))
        {
          context.popOnFailure();
          return null;
        }
    
     IStrategoTerm ruleName = null;
     IStrategoTerm saved = null;
     IStrategoTerm lookupTerm = null;
     
         
         saved = term ;
         ruleName    = strc.constMatrixSeenBeforeName;
         term    = saved;
         lookupTerm = saved;
         if (rows.value != null)
         {
// Rebuilds Matrix(rows) with annotations from Term.checkListAnnos, so the key ignores whatever
// annotations the input carried.
term    = termFactory.annotateTerm(termFactory.makeAppl(Main._consMatrix_1, rows.value), Term.checkListAnnos(termFactory, strc.constConsList));
term               = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, term);
         // A missing rule set becomes the empty list, so only the filter step can make the call
         // fail.
         if (term == null)
           term    = strc.constEmptyList;
         }
         else 
           term    = strc.constEmptyList;
          
  
     // rows and input are handed over by reference, so the filter strategy sees the values bound
     // above.
     liftedMatrixSeenBefore filterStrategy = new liftedMatrixSeenBefore();
     filterStrategy.rows = rows;
     filterStrategy.input = input;   
  
    term = filter_1_0.instance.invoke(context, term, filterStrategy);
    if (term != null)
    { 
      context.popOnSuccess();
      return term;
    } 
   else 
   {
   context.popOnFailure();
   return null;
   }
    
  } 
}
