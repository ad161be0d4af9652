/*
 * Returns the input unchanged only when it is an integer term whose value is 39; any other
 * integer, or a term that is not an integer, yields null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted729 extends Strategy
{ 
  public static final lifted729 instance = new lifted729();

  lifted729() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    if(term.getTermType() == IStrategoTerm.INT && 39 == ((IStrategoInt)term).intValue()) return term;
		
    return null;
  }
}
