/*
 * Succeeds, returning the input, for a term that denotes an operator named "Nil" with no
 * arguments, in one of three shapes. The term can be a Main._consOp_2 application itself, or one
 * wrapped as the first subterm of a Main._consNoAnnoList_1 or Main._consAnno_2 application. The
 * constructor is read once, and the shapes are tried in that order. Anything else fails with null
 * after the name is pushed and popped on the context.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class is_nil_trm_0_0 extends Strategy 
{ 
  public static is_nil_trm_0_0 instance = new is_nil_trm_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm originalTerm = term;
    // Non-application terms get a null constructor and go straight to failure.
    IStrategoConstructor constructor = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    if(constructor == Main._consNoAnnoList_1)
    {
      IStrategoTerm noAnnoOp = term.getSubterm(0);
      if(noAnnoOp.getTermType() == IStrategoTerm.APPL  && Main._consOp_2 == ((IStrategoAppl)noAnnoOp).getConstructor() )
      {
        IStrategoTerm noAnnoOpName = noAnnoOp.getSubterm(0);
        if(noAnnoOpName.getTermType() == IStrategoTerm.STRING  && "Nil".equals(((IStrategoString)noAnnoOpName).stringValue()) )
        {
          IStrategoTerm noAnnoOpArgs = noAnnoOp.getSubterm(1);
          if(noAnnoOpArgs.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)noAnnoOpArgs).isEmpty() )
          {
            return term;
          }
        }
      }
      term = originalTerm;
    }
    // In the Anno case only the operator is checked; the second subterm is not inspected, whatever
    // it holds.
    if(constructor == Main._consAnno_2)
    {
      IStrategoTerm annoOp = term.getSubterm(0);
      if(annoOp.getTermType() == IStrategoTerm.APPL  && Main._consOp_2 == ((IStrategoAppl)annoOp).getConstructor() )
      {
        IStrategoTerm annoOpName = annoOp.getSubterm(0);
        if(annoOpName.getTermType() == IStrategoTerm.STRING  && "Nil".equals(((IStrategoString)annoOpName).stringValue()) )
        {
          IStrategoTerm annoOpArgs = annoOp.getSubterm(1);
          if(annoOpArgs.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)annoOpArgs).isEmpty() )
          {
            return term;
          }
        }
      }
      term = originalTerm;
    }
    if(constructor == Main._consOp_2)
    {
      IStrategoTerm opName = term.getSubterm(0);
      if(opName.getTermType() == IStrategoTerm.STRING  && "Nil".equals(((IStrategoString)opName).stringValue()) )
      {
        IStrategoTerm opArgs = term.getSubterm(1);
        // Arguments must be an empty list, so an Op named "Nil" with any argument does not match.
        if(opArgs.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)opArgs).isEmpty() )
        {
          return term;
        }
      }
    }
    context.push("is_nil_trm_0_0");
    context.popOnFailure();
    return null;
  }
}
