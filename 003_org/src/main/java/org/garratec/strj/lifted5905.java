/*
 * Acts as a guard: it succeeds and returns the input unchanged only when the term is the string
 * "--ast", and fails with null otherwise.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5905 extends Strategy 
{ 
  public static final lifted5905 instance = new lifted5905();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm result = term;
    if(!((term.getTermType() == IStrategoTerm.STRING))) return null;
    // The comparison is exact and case-sensitive, so "--AST" or "--ast=1" fail.
    if(!(((IStrategoString) term).stringValue().equals("--ast"))) return null;
    return result;
  }
}
