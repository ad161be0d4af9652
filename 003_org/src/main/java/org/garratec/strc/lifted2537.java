/*
 * Checks whether the matched term is an int term holding one of four character codes. It tests
 * them in turn as 10, 13, 32 and 9, and returns the input unchanged on the first match or null if
 * none matches.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2537 extends Strategy 
{ 

  public static final lifted2537 instance = new lifted2537();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
		IStrategoTerm result = null;

		// Succeeds on a whitespace character code: newline, carriage return, space or tab
		result = termMatch;
    // For example, Int 32 fails the tests for 10 and 13, matches at the third test and is
    // returned. A string term fails every type test and ends as null.
    if (result.getTermType() != IStrategoTerm.INT || 10 != ((IStrategoInt)result).intValue()) 
    {
      result = termMatch;
      if (result.getTermType() != IStrategoTerm.INT || 13 != ((IStrategoInt)result).intValue()) 
      {
        result = termMatch;
        if (result.getTermType() != IStrategoTerm.INT || 32 != ((IStrategoInt)result).intValue()) 
        {
          result = termMatch;
          if (result.getTermType() != IStrategoTerm.INT || 9 != ((IStrategoInt)result).intValue()) 
          {
            // Only when all four codes fail is the result cleared, and that null is what makes the
            // strategy fail.
            result = null;
          }
        }
      }
    }
		if (result == null) return null;
		return result;
  }
}
