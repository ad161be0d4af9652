/*
 * Returns the term unchanged only when it is a string term whose value is "Module", and null
 * otherwise. IterStarItems passes it to sort_1_0, and the type test guards the cast.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ModuleTermCheck4 extends Strategy
{ 
  public static final ModuleTermCheck4 instance = new ModuleTermCheck4();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  // term type 5 is a string term
  if(current.getTermType() == 5 && "Module".equals(((IStrategoString)current).stringValue()))return current;
  return null;
  }
}
