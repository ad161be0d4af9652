/*
 * Sets the configuration entry strc.const914 through set_config_0_0 as a side effect and returns
 * the input unchanged. It fails only if setting fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class lifted2637 extends Strategy 
{ 
  public static final lifted2637 instance = new lifted2637();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm term_in = null;
    // Saved because set_config_0_0's result replaces term, and the input must come back as the
    // result.
    term_in = term;
    term = set_config_0_0.instance.invoke(context, strc.const914);
    if(term == null) { return null; }
    term = term_in;
    return term;
  }
}
