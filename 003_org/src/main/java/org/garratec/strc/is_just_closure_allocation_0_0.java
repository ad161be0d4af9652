/*
 * Recognises a Main._consCallT_3 application whose first subterm is a Main._consSVar_1 application
 * and whose second and third subterms are both empty lists. On a match it returns the shared
 * constant strc.justClosureAllocationResult instead of the input. Any other term fails with null
 * after the name is pushed and popped on the context.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class is_just_closure_allocation_0_0 extends Strategy 
{ 
  public static is_just_closure_allocation_0_0 instance = new is_just_closure_allocation_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if(term.getTermType() == IStrategoTerm.APPL  && Main._consCallT_3 == ((IStrategoAppl)term).getConstructor() )
    {
      IStrategoTerm strategyVar = term.getSubterm(0);
      if(strategyVar.getTermType() == IStrategoTerm.APPL  && Main._consSVar_1 == ((IStrategoAppl)strategyVar).getConstructor() )
      {
        IStrategoTerm strategyArgs = term.getSubterm(1);
        // A call with even one strategy argument or term argument fails here.
        if(strategyArgs.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)strategyArgs).isEmpty() )
        {
          IStrategoTerm termArgs = term.getSubterm(2);
          if(termArgs.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)termArgs).isEmpty() )
          {
            term = strc.justClosureAllocationResult;
            return term;
          }
        }
      }
    }
    context.push("is_just_closure_allocation_0_0");
    context.popOnFailure();
    return null;
  }
}
