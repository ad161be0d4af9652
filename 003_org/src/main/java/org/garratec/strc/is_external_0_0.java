/*
 * Succeeds, returning the term unchanged, when it is an application whose constructor is
 * Main._consExtSDef_3 or Main._consExtSDefInl_4. Any other term fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class is_external_0_0 extends Strategy 
{ 
  public static is_external_0_0 instance = new is_external_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm originalTerm = term;
    // Non-application terms get a null constructor, which matches neither case and so fails.
    IStrategoConstructor constructor = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    if(constructor == Main._consExtSDef_3 || constructor == Main._consExtSDefInl_4)
    {
      return term;
    }
    context.push("is_external_0_0");
    context.popOnFailure();
    return null;
  }
}
