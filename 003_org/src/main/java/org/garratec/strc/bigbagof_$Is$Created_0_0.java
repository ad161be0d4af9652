/*
 * Looks up all dynamic rules stored under strc.constIsCreatedName for a three-element tuple and
 * filters them with a liftedIsCreated. The input must be a tuple of exactly three subterms, and
 * each subterm is bound into its own TermReference. The tuple is rebuilt as the lookup key, and
 * the result of dr_lookup_all_rules_0_2 (the empty list on null) is passed to filter_1_0. The
 * frame pushed at entry is popped on every exit.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Is$Created_0_0 extends Strategy 
{ 
  public static bigbagof_$Is$Created_0_0 instance = new bigbagof_$Is$Created_0_0(); 

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    final ITermFactory termFactory = context.getFactory();
    context.push("bigbagof_IsCreated_0_0");
  
 
    
      TermReference input = new TermReference();
      TermReference first = new TermReference();
      TermReference second = new TermReference();
      TermReference third = new TermReference();
    

      if(input.value == null)
        input.value = term;
      else if(input.value != term && !input.value.match(term))
      {
        context.popOnFailure();
        return null;
      }
      
    // Any other shape fails: a pair, a four-tuple or a non-tuple term pops the frame and returns
    // null.
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 3)
    { 
      context.popOnFailure();
      return null;
    } 
    if(first.value == null)
     first.value = term.getSubterm(0);
    else if(first.value != term.getSubterm(0) && !first.value.match(term.getSubterm(0)))
    {
      context.popOnFailure();
      return null;
    }
    if(second.value == null)
     second.value = term.getSubterm(1);
    else if(second.value != term.getSubterm(1) && !second.value.match(term.getSubterm(1)))
    {
      context.popOnFailure();
      return null;
    }
    if(third.value == null)
     third.value = term.getSubterm(2);
    else if(third.value != term.getSubterm(2) && !third.value.match(term.getSubterm(2)))
    {
      context.popOnFailure();
      return null;
    }
     IStrategoTerm ruleName = null;
     IStrategoTerm saved = null;
     IStrategoTerm lookupTerm = null;
     
         
         saved = term ;
         ruleName    = strc.constIsCreatedName;
         term    = saved;
         lookupTerm = saved;
         // If any part is unbound, the lookup is skipped and the empty list is filtered instead.
         if (first.value != null && second.value != null && third.value != null)
         {
// The key is the tuple (first, second, third) annotated through Term.checkListAnnos on
// strc.constConsList, not the input term with its own annotations.
term    = termFactory.annotateTerm(termFactory.makeTuple(first.value,second.value,third.value), Term.checkListAnnos(termFactory, strc.constConsList));
term               = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, term);
         if (term == null)
           term    = strc.constEmptyList;
         }
         else 
           term    = strc.constEmptyList;
          
  
     // The lifted strategy shares the three references and input, so it sees the values matched
     // above.
     liftedIsCreated filterStrategy = new liftedIsCreated();
     filterStrategy.first = first;
     filterStrategy.second = second;
     filterStrategy.third = third;
     filterStrategy.input = input;   
  
    term = filter_1_0.instance.invoke(context, term, filterStrategy);
    if (term != null)
    { 
      context.popOnSuccess();
      return term;
    } 
    
     context.popOnFailure();
    return null;
     
  } 
}
