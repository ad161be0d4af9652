package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2911 extends Strategy 
{ 
  public static final lifted2911 instance = new lifted2911();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    // Non-string terms are rejected first, so the cast below cannot throw.
    if(current.getTermType() != IStrategoTerm.STRING) return null;
		if(!"-Xcc".equals(((IStrategoString)current).stringValue()))
			return null;
    return current;
  }
}
