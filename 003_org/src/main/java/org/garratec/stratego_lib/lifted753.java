/*
 * Ignores the input and builds a one-element list holding the term bound in w_239, with constNil2
 * as the tail; returns null while w_239 holds no term.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted753 extends Strategy
{ 
  TermReference w_239;
  
  lifted753() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    
    if (w_239.value == null) return null;
    // The cast assumes constNil2 is a list term; the result has exactly one element.
    term = factory.makeListCons(w_239.value, (IStrategoList)stratego_lib.constNil2);
    return term;
  }
}
