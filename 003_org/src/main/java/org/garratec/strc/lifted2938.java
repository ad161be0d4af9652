/*
 * Passes the current term through unchanged only when it is a string term equal to "-Cl"; any
 * other term fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2938 extends Strategy 
{ 
  public static final lifted2938 instance = new lifted2938();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    // Non-string terms are rejected first, so the cast below cannot throw.
    if(current.getTermType() != IStrategoTerm.STRING) return null;
    if(!"-Cl".equals(((IStrategoString)current).stringValue()))
			return null;
    return current;
  }
}
