/*
 * Ignores its input and returns the shared constant strj.constNil10, the same object on every
 * call.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class EmptyList extends Strategy 
{ 

  public static final EmptyList instance = new EmptyList();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    result = strj.constNil10;
    return result;
  }
}
