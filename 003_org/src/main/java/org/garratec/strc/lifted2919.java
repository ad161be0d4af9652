package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2919 extends Strategy 
{ 
  public static final lifted2919 instance = new lifted2919();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    // Unconditionally yields this constant and ignores the current term.
    current = strc.const1140;
    return current;
  }
}
