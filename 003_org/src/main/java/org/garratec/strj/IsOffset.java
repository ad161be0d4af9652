/*
 * Succeeds, returning the input, only for an application whose constructor is the very object
 * Main._consOffset_1. Lists, numbers and applications of other constructors give null.
 * CheckSelfCall uses it to require an Offset among the annotations.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class IsOffset extends Strategy 
{ 

  public static final IsOffset instance = new IsOffset();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    if(current.getTermType() == IStrategoTerm.APPL)
    {
    }
    else
    {
      return null;
    }
    if(Main._consOffset_1 != ((IStrategoAppl)current).getConstructor())
    {
      return null;
    }
    result = current;
    return result;
  }
}
