/*
 * Passes the input through verbose_to_int_0_0, hands the tuple (const328, that result) to
 * set_config_0_0, then returns the original input; a null from either call makes the whole
 * strategy return null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted714 extends Strategy
{ 
  public static final lifted714 instance = new lifted714();

  lifted714() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    IStrategoTerm t = null;
    
    t = term;
    term = verbose_to_int_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = factory.makeTuple(stratego_lib.const328, term);
    term = set_config_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = t;
    return term;
  }
}
