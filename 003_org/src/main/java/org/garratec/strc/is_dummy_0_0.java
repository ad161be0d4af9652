/*
 * Succeeds, returning the input unchanged, only for one exact nesting. The outer term is a
 * Main._consNoAnnoList_1 application wrapping a Main._consList_1 application. That holds a list of
 * exactly one Main._consNoAnnoList_1 element, whose subterm is a Main._consOp_2 application named
 * "DR_DUMMY" with an empty argument list. Constructors are compared by identity. Each nested check
 * narrows the shape one level, and any mismatch drops to the shared failure path.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class is_dummy_0_0 extends Strategy 
{ 
  public static is_dummy_0_0 instance = new is_dummy_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if(term.getTermType() == IStrategoTerm.APPL  && Main._consNoAnnoList_1 == ((IStrategoAppl)term).getConstructor() )
    {
      IStrategoTerm listTerm = term.getSubterm(0);
      if(listTerm.getTermType() == IStrategoTerm.APPL  && Main._consList_1 == ((IStrategoAppl)listTerm).getConstructor() )
      {
        IStrategoTerm elements = listTerm.getSubterm(0);
        // The list must be non-empty before head() is read, so an empty list fails here.
        if(elements.getTermType() == IStrategoTerm.LIST  && !((IStrategoList)elements).isEmpty() )
        {
          IStrategoTerm firstElement = ((IStrategoList)elements).head();
          if(firstElement.getTermType() == IStrategoTerm.APPL  && Main._consNoAnnoList_1 == ((IStrategoAppl)firstElement).getConstructor() )
          {
            IStrategoTerm opTerm = firstElement.getSubterm(0);
            if(opTerm.getTermType() == IStrategoTerm.APPL  && Main._consOp_2 == ((IStrategoAppl)opTerm).getConstructor() )
            {
              IStrategoTerm opName = opTerm.getSubterm(0);
              if(opName.getTermType() == IStrategoTerm.STRING  && "DR_DUMMY".equals(((IStrategoString)opName).stringValue()) )
              {
                IStrategoTerm opArgs = opTerm.getSubterm(1);
                if(opArgs.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)opArgs).isEmpty() )
                {
                  // The tail must be empty, so a list holding the dummy operator plus any further
                  // element is rejected.
                  IStrategoTerm restElements = ((IStrategoList)elements).tail();
                  if(restElements.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)restElements).isEmpty() )
                  {
                    return term;
                  }
                }
              }
            }
          }
        }
      }
    }
    // On any mismatch the name is pushed and at once popped as a failure before null is returned.
    context.push("is_dummy_0_0");
    context.popOnFailure();
    return null;
  }
}
