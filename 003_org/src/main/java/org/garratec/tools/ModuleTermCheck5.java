/*
 * Succeeds, returning the term as it is, only on a string term whose value equals "Module"; any
 * other term gives null. The type test runs first, so only strings are cast.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ModuleTermCheck5 extends Strategy
{ 
  public static final ModuleTermCheck5 instance = new ModuleTermCheck5();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  // term type 5 is a string term
  if(current.getTermType() == 5 && "Module".equals(((IStrategoString)current).stringValue()))return current;
  return null;
  }
}
