/*
 * Calls set_config_0_0 on the tuple (const328, const152) and, unless that call returns null,
 * returns the original input term unchanged.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted711 extends Strategy
{ 
  public static final lifted711 instance = new lifted711();

  lifted711() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    IStrategoTerm t = null;
    
    t = term;
    term = stratego_lib.const152;
    term = factory.makeTuple(stratego_lib.const328, term);
    term = set_config_0_0.instance.invoke(context, term);
    if (term == null) return null;
    // The result of set_config_0_0 is dropped, and t restores the caller's term.
    term = t;
    return term;
  }
}
