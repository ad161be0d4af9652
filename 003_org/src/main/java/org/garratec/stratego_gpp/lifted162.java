/*
 * Succeeds only on the empty list and returns it as is. Any other term, including a non-empty list
 * or a non-list, gives null. It is stateless, so one shared instance serves all callers.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted162 extends Strategy 
{ 
  public static final lifted162 instance = new lifted162();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm)
  {
    if(currentTerm.getTermType() == IStrategoTerm.LIST && ((IStrategoList)currentTerm).isEmpty())
    {
      return currentTerm;
    }
    return null;
  }
}
