/*
 * Ignores its input and returns the term held in the shared reference e_1028, failing with null
 * while that reference is unbound.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6175 extends Strategy 
{ 
  /**
   * Must be assigned before invoke runs, because invoke reads e_1028.value directly.
   */
  TermReference e_1028;

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    if(e_1028.value==null) return null;

                  term = e_1028.value;

    return term;
  }
}
