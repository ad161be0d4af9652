/*
 * Flips a configuration setting by calling toggle_config_0_0 with strj.const2165 and ignores the
 * input term.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.toggle_config_0_0;

final class lifted5924 extends Strategy 
{ 
  public static final lifted5924 instance = new lifted5924();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    {
      term = null;
      do {
        IStrategoTerm toggled = toggle_config_0_0.instance.invoke(context, strj.const2165);
        if(toggled == null) break;
        term = toggled;
      } while(false);
      if(term == null)return null;
    }
    // The toggle result is dropped; success always gives strj.const1922, and failure gives null.
    term = strj.const1922;
    return term;
  }
}
