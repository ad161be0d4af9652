/*
 * Runs annos_as_comment_0_0 on the input only when get_config_0_0 succeeds for strc.const911.
 * Otherwise it fails without touching the input.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.get_config_0_0;

final class lifted2632 extends Strategy 
{ 
  public static final lifted2632 instance = new lifted2632();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm term_in = null;
    // Saved because the config lookup replaces term, and the original must be the one passed on.
    term_in = term;
    term = get_config_0_0.instance.invoke(context, strc.const911);
    if(term == null) { return null; }
    term = annos_as_comment_0_0.instance.invoke(context, term_in);
    if(term == null) { return null; }
    return term;
  }
}
