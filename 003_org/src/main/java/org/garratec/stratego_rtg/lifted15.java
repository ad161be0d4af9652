/*
 * Runs $Start_1_0 on the input with a lifted16 strategy argument that shares this object's
 * filterArg reference, so the nested filter reads the same reference. It returns null on failure.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted15 extends Strategy 
{ 
  TermReference filterArg;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    Strategy filter = new lifted16();
    ((lifted16)filter).filterArg = filterArg;
    term = $Start_1_0.instance.invoke(context, term, filter);
    if(term == null)
      return null;
    return term;
  }
}
