/*
 * Always fails: whatever the input term, invoke returns null, which callers treat as failure.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5931 extends Strategy 
{ 
  public static final lifted5931 instance = new lifted5931();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strj.const2172;
    return null;
  }
}
