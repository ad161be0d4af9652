/*
 * Succeeds only for an integer term holding 34, returning that term as is; the type test guards
 * the cast, so other term types return null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted736 extends Strategy
{ 
  public static final lifted736 instance = new lifted736();

  lifted736() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    if(term.getTermType() == IStrategoTerm.INT && 34 == ((IStrategoInt)term).intValue()) return term;
		
    return null;
  }
}
