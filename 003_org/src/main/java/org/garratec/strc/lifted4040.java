/*
 * Unwraps an application with constructor Main._consAnnoDef_2 and returns its first subterm; any
 * other term yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4040 extends Strategy  
{ 
  public static final lifted4040 instance = new lifted4040();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm innerTerm = null;
    {
      if(!(currentTerm.getTermType() == IStrategoTerm.APPL && Main._consAnnoDef_2 == ((IStrategoAppl)currentTerm).getConstructor() &&
true))
      { return null;
      }
      
      // Only subterm 0 is kept and any further subterms are dropped. For example, an application
      // with subterms (d, a) gives d.
      innerTerm = currentTerm.getSubterm(0);
      {
        currentTerm = innerTerm;
      }
    }
    return currentTerm;
  } 
}
