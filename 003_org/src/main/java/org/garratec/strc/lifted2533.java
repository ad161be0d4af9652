/*
 * Matches the exact string term "--assimilation" and returns it unchanged. Any other string, or
 * any non-string term, gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2533 extends Strategy 
{ 

  public static final lifted2533 instance = new lifted2533();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		// Testing the type before casting keeps an int or application input from causing a
		// ClassCastException.
		result = (termMatch.getTermType() == IStrategoTerm.STRING && "--assimilation".equals(((IStrategoString)termMatch).stringValue()) ? termMatch : null);
		if (result == null) return null;
		return result;
  }
}
