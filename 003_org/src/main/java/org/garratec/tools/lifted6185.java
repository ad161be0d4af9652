/*
 * Unwraps context-free-syntax(x) to its single argument x; any other term, whatever its type,
 * fails with null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6185 extends Strategy 
{ 

  
  public static final lifted6185 instance = new lifted6185();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    if(term.getTermType()!=IStrategoTerm.APPL||Main._conscontext_free_syntax_1!=((IStrategoAppl)term).getConstructor()) return null;

                  // Index 0 selects that single argument, so the wrapper is dropped and the inner
                  // term is returned as it is.
                  term = term.getSubterm(0);

    return term;
  }
}
