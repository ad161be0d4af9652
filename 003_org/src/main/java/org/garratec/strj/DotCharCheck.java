/*
 * Succeeds, returning the input, only for an integer term holding the code of the '.' character.
 * Any other integer or any non-integer term gives null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DotCharCheck extends Strategy 
{ 

  public static final DotCharCheck instance = new DotCharCheck();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    if(current.getTermType() == IStrategoTerm.INT)
    {
      // Characters are held as int terms, so the char literal is widened to 46 for the comparison.
      if('.' == ((IStrategoInt)current).intValue())
      {
      }
      else
      {
        return null;
      }
    }
    else
    {
      return null;
    }
    result = current;
    return result;
  }
}
