/*
 * Replaces a Wld application by a Var holding a freshly generated name and fails on every other
 * term.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.newname_0_0;

final class lifted4099 extends Strategy 
{
  public static final lifted4099 instance = new lifted4099();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    // The constructor is compared by identity, so only an application of exactly Main._consWld_0
    // qualifies. Lists, strings and other constructors return null.
    if (term.getTermType() == IStrategoTerm.APPL && Main._consWld_0 == ((IStrategoAppl) term).getConstructor())
    {
      // newname_0_0 yields a fresh name built from the prefix const1196, so two calls give two
      // different variables. If it fails, the whole strategy fails.
      term = newname_0_0.instance.invoke(context, strc.const1196);
      if (term !=  null)
      {
        term = termFactory.makeAppl(Main._consVar_1, term);
        return term;
      } 
    } 
    return null;
  }
}
