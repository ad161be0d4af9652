/*
 * Passes post_extend_config_0_0 a tuple of the key strc.const1057 and a two-element list whose
 * first element is the fixed strc.const916 and whose second is the current term; on success it
 * returns strc.const901.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.post_extend_config_0_0;

final class lifted2915 extends Strategy 
{ 
  public static final lifted2915 instance = new lifted2915();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    ITermFactory termFactory = context.getFactory();
    // The order matters: for input t the list is [strc.const916, t], with the constant always
    // first.
    current = termFactory.makeTuple(strc.const1057, 
				     termFactory.makeListCons(
				       strc.const916, 
				       termFactory.makeListCons(
					 current, 
					 (IStrategoList) strc.constNil9
				       )
				     )
			       );
    current = post_extend_config_0_0.instance.invoke(context, current);
    // If the config call returns null, this strategy fails; its result is otherwise unused.
    if(current == null) return null;
    current = strc.const901;
    return current;
  }
}
