/*
 * Accepts exactly the string term "Module" and returns it unchanged; any other term gives null.
 * Because && evaluates the type test first, the IStrategoString cast runs only on string terms.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ModuleTermCheckAlt extends Strategy
{ 
  public static final ModuleTermCheckAlt instance = new ModuleTermCheckAlt();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  // term type 5 is a string term
  if(current.getTermType() == 5 && "Module".equals(((IStrategoString)current).stringValue()))return current;
  return null;
  }
}
