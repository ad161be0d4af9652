/*
 * Rewrites a VarDec application into an SVar application over its first child and drops the second
 * child. Any other term, including non-applications, yields null. Unlike VarDecPairRule, this adds
 * no annotations.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class VarDecToSVar extends Strategy 
{ 
  public static final VarDecToSVar instance = new VarDecToSVar();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    ITermFactory factory = context.getFactory();
    IStrategoTerm svar_name = null;
    if(term.getTermType() == IStrategoTerm.APPL && Main._consVarDec_2 == ((IStrategoAppl)term).getConstructor())
    {
      svar_name = term.getSubterm(0);
      term = factory.makeAppl(Main._consSVar_1, svar_name);
      return term;
    }
    return null;
  }
}
