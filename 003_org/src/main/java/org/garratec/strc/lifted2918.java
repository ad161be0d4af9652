/*
 * Joins the prefix constant strc.const1139 with the current term through conc_strings_0_0. It then
 * passes the joined value to post_extend_config_0_0 as the sole list element under key
 * strc.const1057, and returns strc.const901 on success.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.conc_strings_0_0;
import org.garratec.stratego_lib.post_extend_config_0_0;

final class lifted2918 extends Strategy 
{ 
  public static final lifted2918 instance = new lifted2918();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    ITermFactory termFactory = context.getFactory();
    // The prefix comes first in the pair, so for input t the call receives (strc.const1139, t).
    current = termFactory.makeTuple(strc.const1139, current);
    current = conc_strings_0_0.instance.invoke(context, current);
    IStrategoTerm temp = current;
    // Fails before touching the configuration if the strings could not be joined.
    if(temp == null) return null;
    current = termFactory.makeTuple(strc.const1057, 
				     termFactory.makeListCons(
				       temp, 
				       (IStrategoList) strc.constNil9
				     )
			       );
    current = post_extend_config_0_0.instance.invoke(context, current);
    temp = current;
    // A null from the config call fails the whole strategy.
    if(temp == null) return null;
    current = strc.const901;
    return current;
  }
}
