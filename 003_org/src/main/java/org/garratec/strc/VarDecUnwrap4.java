/*
 * Is used by ArgsDispatch2 as the map_1_0 element strategy for an SDef's declarations. The
 * constructor is looked up only for application terms, and anything else gets null, which matches
 * neither constructor. Example: VarDec(x, t) yields x with t dropped, while an unrelated
 * application such as Rec(...) yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class VarDecUnwrap4 extends Strategy 
{ 
  public static final VarDecUnwrap4 instance = new VarDecUnwrap4();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm term0 = term;
    
    IStrategoConstructor recTerm5 = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    
    // VarDec and DefaultVarDec both yield their first argument
    if(recTerm5 == Main._consVarDec_2) {
      IStrategoTerm term6 = term.getSubterm(0);
      term = term6;
      return term;
    }
    
    if(recTerm5 == Main._consDefaultVarDec_1) {
      IStrategoTerm term7 = term.getSubterm(0);
      term = term7;
      return term;
    }
    return null;
  }
}
