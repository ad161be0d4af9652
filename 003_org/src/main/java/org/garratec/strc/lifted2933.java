/*
 * Builds a tuple of the key constant strc.const1063 and a one-element list holding the current
 * term, and passes it to post_extend_config_0_0; on success it returns strc.const901.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.post_extend_config_0_0;

final class lifted2933 extends Strategy 
{ 
  public static final lifted2933 instance = new lifted2933();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    ITermFactory termFactory = context.getFactory();
    // For input t the tuple is (strc.const1063, [t]), because the list is t consed onto
    // strc.constNil9.
    current = termFactory.makeTuple(strc.const1063, 
				     termFactory.makeListCons(
				       current, 
				       (IStrategoList) strc.constNil9
				     )
			       );
    current = post_extend_config_0_0.instance.invoke(context, current);
    // A null from the config call fails this strategy too; otherwise that call's result is
    // discarded.
    if(current == null) return null;
    current = strc.const901;
    return current;
  }
}
