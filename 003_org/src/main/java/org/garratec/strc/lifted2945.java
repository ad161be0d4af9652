/*
 * Stores the current term through set_config_0_0 under the key constant strc.const931. On success
 * it returns the original input unchanged, so the call only has an effect on the configuration.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class lifted2945 extends Strategy 
{ 
  public static final lifted2945 instance = new lifted2945();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    ITermFactory termFactory = context.getFactory();
    // The input is kept here because current is overwritten first by the tuple and then by the
    // config call's result.
    IStrategoTerm temp0 = current;
    current = termFactory.makeTuple(strc.const931, current);
    current = set_config_0_0.instance.invoke(context, current);
		IStrategoTerm temp1 = current;
		// A failed store fails the strategy instead of returning the input.
		if(temp1 == null) return null;
    current = temp0;
    return current;
  }
}
