/*
 * Succeeds, returning the input, for a Main._consSDef_3 or Main._consRDef_3 application whose
 * first subterm is the string "main" and whose second subterm is an empty list. The constructor is
 * read once up front, and the two cases are tested in that order. Any other term, including a
 * non-application, fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class is_main_0_0 extends Strategy 
{ 
  public static is_main_0_0 instance = new is_main_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm originalTerm = term;
    IStrategoConstructor constructor = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    if(constructor == Main._consSDef_3)
    {
      IStrategoTerm sdefName = term.getSubterm(0);
      if(sdefName.getTermType() == IStrategoTerm.STRING  && "main".equals(((IStrategoString)sdefName).stringValue()) )
      {
        // Any parameter makes the match fail, so only a parameterless main qualifies. The third
        // subterm is never read.
        IStrategoTerm sdefParams = term.getSubterm(1);
        if(sdefParams.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)sdefParams).isEmpty() )
        {
          return term;
        }
      }
      term = originalTerm;
    }
    if(constructor == Main._consRDef_3)
    {
      IStrategoTerm rdefName = term.getSubterm(0);
      if(rdefName.getTermType() == IStrategoTerm.STRING  && "main".equals(((IStrategoString)rdefName).stringValue()) )
      {
        IStrategoTerm rdefParams = term.getSubterm(1);
        if(rdefParams.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)rdefParams).isEmpty() )
        {
          return term;
        }
      }
    }
    context.push("is_main_0_0");
    context.popOnFailure();
    return null;
  }
}
