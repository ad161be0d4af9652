/*
 * Passes every term through unchanged except the string "1". For "1" it calls warn with the fixed
 * oneWarningTerm and oneWarningMessage and returns warn's result instead of the input.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.warn_0_1;

final class OneWarning extends Strategy 
{ 
  public static final OneWarning instance = new OneWarning();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm originalTerm = term;
    if ((((term.getTermType()==IStrategoTerm.STRING)&&(((IStrategoString)term).stringValue().equals("1")))))
  {
    // the value "1" is answered with a warning; any other value passes unchanged
    term = org.garratec.stratego_lib.warn_0_1.instance.invoke(context, strj.oneWarningTerm, strj.oneWarningMessage);
    // A failing warn makes the whole strategy fail, so "1" never passes through silently.
    if (term == null) return null;
    return term;
}
return originalTerm;  }
}
