/*
 * Sets a fixed configuration entry by calling set_config_0_0 with strj.const2151 and ignores the
 * input term.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class lifted5906 extends Strategy 
{ 
  public static final lifted5906 instance = new lifted5906();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    {
      term = null;
      do {
        IStrategoTerm configured = set_config_0_0.instance.invoke(context, strj.const2151);
        if(configured == null) break;
        term = configured;
      } while(false);
      if(term == null)return null;
    }
    // The result of set_config_0_0 is dropped; success always yields strj.const1922, and failure
    // yields null.
    term = strj.const1922;
    return term;
  }
}
