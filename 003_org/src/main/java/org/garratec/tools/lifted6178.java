/*
 * Tests for the application bracket(): it returns the term unchanged on a match and null for every
 * other term.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6178 extends Strategy 
{ 

  
  public static final lifted6178 instance = new lifted6178();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    // Because the type is checked first, the cast runs only when the term is an application.
    if(term.getTermType()!=IStrategoTerm.APPL||Main._consbracket_0!=((IStrategoAppl)term).getConstructor()) return null;

    return term;
  }
}
