/*
 * Succeeds with the input term only when it is a string term whose value is exactly
 * "--desugaring". Otherwise it returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2530 extends Strategy 
{ 

  public static final lifted2530 instance = new lifted2530();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		// The string cast happens only after the type check passes, so non-string terms fail
		// rather than throw.
		result = (termMatch.getTermType() == IStrategoTerm.STRING && "--desugaring".equals(((IStrategoString)termMatch).stringValue()) ? termMatch : null);
		if (result == null) return null;
		return result;
  }
}
