/*
 * Projects the second subterm out of an R application; for example, R(a, b) gives b. Any other
 * term returns null, and since it keeps no state, one shared instance serves all callers.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted158 extends Strategy 
{ 
  public static final lifted158 instance = new lifted158();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm second = null ;
    if(term.getTermType() == IStrategoTerm.APPL && Main._consR_2 == ((IStrategoAppl)term).getConstructor()){
      second = term.getSubterm(1);
      term = second;
      return term;
    }
    return null;
    }
}
