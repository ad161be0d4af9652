/*
 * Returns the term unchanged when it is a string term equal to lowercase "definition", unlike the
 * "Definition" that DefinitionTerm tests for. Any other term gives null, and the type test guards
 * the cast.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class LitDefinitionTerm extends Strategy
{ 
  public static final LitDefinitionTerm instance = new LitDefinitionTerm();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  // term type 5 is a string term
  if(current.getTermType() == 5 && "definition".equals(((IStrategoString)current).stringValue()))return current;
  return null;
  }
}
