/*
 * Returns the term unchanged only if it is a string term whose value is "Definition" with a
 * capital D, and null otherwise. The type test comes before the cast, so other terms fail without
 * a cast error.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DefinitionTerm extends Strategy
{ 
  public static final DefinitionTerm instance = new DefinitionTerm();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  // term type 5 is a string term
  if(current.getTermType() == 5 && "Definition".equals(((IStrategoString)current).stringValue()))return current;
  return null;
  }
}
