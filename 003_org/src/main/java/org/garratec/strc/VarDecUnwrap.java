/*
 * Acts as the element strategy that ArgsDispatch passes to map_1_0 for the declarations of an
 * SDef. Constructors are compared by identity with the Main constants. A non-application gets a
 * null constructor, matches neither case, and yields null without any getSubterm call. Example:
 * VarDec(x, t) gives x and DefaultVarDec(y) gives y.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class VarDecUnwrap extends Strategy 
{ 
  public static final VarDecUnwrap instance = new VarDecUnwrap();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm term0 = term;
    
    IStrategoConstructor recTerm1 = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    
    // VarDec and DefaultVarDec both yield their first argument
    if(recTerm1 == Main._consVarDec_2) {
      IStrategoTerm term1 = term.getSubterm(0);
      term = term1;
      return term;
    }
    
    if(recTerm1 == Main._consDefaultVarDec_1) {
      IStrategoTerm term2 = term.getSubterm(0);
      term = term2;
      return term;
    }
    return null;
  }
}
