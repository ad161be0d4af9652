/*
 * Succeeds only on an empty list and returns it unchanged. A non-empty list or any non-list term
 * yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4010 extends Strategy  
{ 
  /**
   * It holds no state, so one shared instance serves all callers.
   */
  public static final lifted4010 instance = new lifted4010();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    if(!(currentTerm.getTermType() == IStrategoTerm.LIST && ((IStrategoList)currentTerm).isEmpty() &&
true))
    { return null;
    }
    
    return currentTerm;
  } 
}
