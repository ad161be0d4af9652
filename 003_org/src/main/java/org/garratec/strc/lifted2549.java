/*
 * Tries stratego_to_abox_prefer_0_0 first. Only if that returns null does it apply
 * stratego_to_abox_0_0, and it fails if both return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2549 extends Strategy 
{ 

  public static final lifted2549 instance = new lifted2549();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm original = null;
		IStrategoTerm result = null;

		// The fallback receives the saved original term, since result holds null at that point.
		original = termMatch;
		result = stratego_to_abox_prefer_0_0.instance.invoke(context, termMatch);
		if (result == null) 
		{
			result = stratego_to_abox_0_0.instance.invoke(context, original);
			if (result == null) return null;
		}
		return result;
  }
}
