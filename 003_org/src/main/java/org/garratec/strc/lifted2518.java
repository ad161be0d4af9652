/*
 * Succeeds only when the matched term is a string term whose value is exactly "--default-syntax",
 * returning that same term. Any other term yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2518 extends Strategy 
{ 

  public static final lifted2518 instance = new lifted2518();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		// The term type is tested first, so the cast to IStrategoString is never attempted on an
		// int, list or application term.
		result = (termMatch.getTermType() == IStrategoTerm.STRING && "--default-syntax".equals(((IStrategoString)termMatch).stringValue()) ? termMatch : null);
		if (result == null) return null;
		return result;
  }
}
