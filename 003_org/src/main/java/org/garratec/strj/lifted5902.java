/*
 * Succeeds with the unchanged input only when it is the string "--clean" or "-clean"; any other
 * string, or a term that is not a string, fails with null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5902 extends Strategy 
{ 
  public static final lifted5902 instance = new lifted5902();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm result = term, input = term;
    if(!((term.getTermType() == IStrategoTerm.STRING))) return null;
    if(!(((IStrategoString) term).stringValue().equals("--clean"))) {
      // Restores the original argument before the second spelling is tested, so both tests look at
      // the same term.
      term = input;
      if(!(term.getTermType() == IStrategoTerm.STRING)) return null;
      if(!(((IStrategoString) term).stringValue().equals("-clean"))) return null;
    }
    return result;
  }
}
