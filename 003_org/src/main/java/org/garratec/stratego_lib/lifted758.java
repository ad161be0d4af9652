/*
 * Ignores the input and builds a one-element list holding the term bound in i_240, with constNil2
 * as the tail; returns null while i_240 holds no term.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted758 extends Strategy
{ 
  TermReference i_240;
  
  lifted758() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    
    if (i_240.value == null) return null;
    // The cast assumes constNil2 is a list term; the list built here has exactly one element.
    term = factory.makeListCons(i_240.value, (IStrategoList)stratego_lib.constNil2);
    return term;
  }
}
