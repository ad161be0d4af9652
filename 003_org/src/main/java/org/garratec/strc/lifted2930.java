/*
 * Stores the current term with set_config_0_0 under the key constant strc.const1062. It returns
 * strc.const901 on success and null when the call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class lifted2930 extends Strategy 
{ 
  public static final lifted2930 instance = new lifted2930();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    ITermFactory termFactory = context.getFactory();
    // For input t the call receives the pair (strc.const1062, t), key first.
    current = termFactory.makeTuple(strc.const1062, current);
    current = set_config_0_0.instance.invoke(context, current);
    IStrategoTerm temp = current;
    if(temp == null) return null;
    // The config call's own result is dropped in favour of the fixed constant.
    current = strc.const901;
    return current;
  }
}
