/*
 * Returns the term unchanged when it is a string term equal to "Module", and null otherwise.
 * SortItem uses it as the argument of sort_1_0, and the type test comes before the cast.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ModuleTermCheck2 extends Strategy
{ 
  public static final ModuleTermCheck2 instance = new ModuleTermCheck2();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  // term type 5 is a string term
  if(current.getTermType() == 5 && "Module".equals(((IStrategoString)current).stringValue()))return current;
  return null;
  }
}
