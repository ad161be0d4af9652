/*
 * Ignores its input and returns the concatenation of the fixed strj.concatParts through
 * conc_strings. It fails with null only when that call fails, so the result depends on shared
 * state alone.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.conc_strings_0_0;

final class ConcatConstant extends Strategy 
{ 
  public static final ConcatConstant instance = new ConcatConstant();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = org.garratec.stratego_lib.conc_strings_0_0.instance.invoke(context, strj.concatParts);
    if (term == null) return null;
    return term;  }
}
