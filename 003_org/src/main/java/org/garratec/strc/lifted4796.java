/*
 * Runs $Mod$Constructor_0_0 only as a test and discards its result. If the test succeeds, the
 * saved original input is returned unchanged; if it fails, the result is null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4796 extends Strategy 
{ 
  public static final lifted4796 instance = new lifted4796(); 

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm input = null;

    input = term;
    term = $Mod$Constructor_0_0.instance.invoke(context, term);
    if(term == null)
    { 
      return null;
    } 
    term = input;
    return term;
  } 
}
