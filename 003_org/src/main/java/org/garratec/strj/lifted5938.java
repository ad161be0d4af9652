/*
 * Acts as a guard: it succeeds with the input unchanged only when the term is the string
 * "--cache-dir", and fails with null otherwise.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5938 extends Strategy 
{ 
  public static final lifted5938 instance = new lifted5938();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm result = term;
    if(!((term.getTermType() == IStrategoTerm.STRING))) return null;
    // The whole value must match exactly, so "--cache-dir=x" fails.
    if(!(((IStrategoString) term).stringValue().equals("--cache-dir"))) return null;
    return result;
  }
}
