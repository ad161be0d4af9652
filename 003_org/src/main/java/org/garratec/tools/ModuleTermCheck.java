/*
 * Returns the term unchanged only when it is a string term whose value equals "Module"; any other
 * term gives null. The type test runs before the cast, so non-string terms fail without a cast
 * error.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ModuleTermCheck extends Strategy
{ 
  public static final ModuleTermCheck instance = new ModuleTermCheck();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  // term type 5 is a string term
  if(current.getTermType() == 5 && "Module".equals(((IStrategoString)current).stringValue()))return current;
  return null;
  }
}
