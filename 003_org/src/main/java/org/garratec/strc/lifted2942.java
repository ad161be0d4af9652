/*
 * Chooses a value and passes it to post_extend_config_0_0 under key strc.const1063. If
 * file_exists_0_0 succeeds on the input, its result is used. Otherwise the input is placed between
 * strc.const1149 and the tail strc.constCons252, joined by concat_strings_0_0, and handed to
 * xtc_find_0_0. If that path fails, exit_0_0 is called with strc.const937.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.concat_strings_0_0;
import org.garratec.stratego_lib.exit_0_0;
import org.garratec.stratego_lib.file_exists_0_0;
import org.garratec.stratego_lib.post_extend_config_0_0;
import org.garratec.stratego_xtc.xtc_find_0_0;

final class lifted2942 extends Strategy 
{ 
  public static final lifted2942 instance = new lifted2942();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm temp0 = current;
    temp0 = file_exists_0_0.instance.invoke(context, temp0);
    if(temp0 == null) 
		{
      temp0 = current;
      // For input t the list is strc.const1149 followed by t and then every element of
      // strc.constCons252.
      temp0 = termFactory.makeListCons(
					strc.const1149, 
					termFactory.makeListCons(
						temp0, 
						(IStrategoList) strc.constCons252
					)
				);
      temp0 = concat_strings_0_0.instance.invoke(context, temp0);
			
      // Only a joined string is searched; a failed join falls through to the exit call below.
      if(temp0 != null)
        temp0 = xtc_find_0_0.instance.invoke(context, temp0);
			if(temp0 == null) 
			{
				temp0 = exit_0_0.instance.invoke(context, strc.const937);
				// Fails if exit_0_0 returns null; any other result becomes the value recorded
				// below.
				if(temp0 == null) return(null);
			}
    }
    // temp0 now holds the file_exists_0_0 result, the xtc_find_0_0 result, or the exit_0_0 result.
    current = termFactory.makeTuple(strc.const1063, 
				     termFactory.makeListCons(
				       temp0, 
				       (IStrategoList) strc.constNil9
				     )
			       );
    current = post_extend_config_0_0.instance.invoke(context, current);
    temp0 = current;
    if(temp0 == null) return(null);
    current = strc.const901;
    return(current);
  }
}
