/*
 * Builds one configuration entry from its input. The input is wrapped between definePrefix and
 * defineSuffix, the three strings are joined with conc_strings, and the result is parsed by
 * parse_define_option. Any step that returns null makes the whole strategy fail. On success it
 * returns the fixed configUpdated term, not the parsed value.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.conc_strings_0_0;
import org.garratec.stratego_lib.post_extend_config_0_0;

final class BuildDefineOption extends Strategy 
{ 
  public static final BuildDefineOption instance = new BuildDefineOption();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    term = 
  termFactory.makeTuple(strj.definePrefix, term, strj.defineSuffix);
  term = org.garratec.stratego_lib.conc_strings_0_0.instance.invoke(context, term);
  if (term == null) return null;
  term = parse_define_option_0_0.instance.invoke(context, term);
  if (term == null) return null;
  // The parsed term is wrapped as a one-element list under defineConfigKey, so post_extend_config
  // extends that key's value by a list.
  term = 
  termFactory.makeTuple(strj.defineConfigKey, 
  termFactory.makeListCons(term, (IStrategoList)strj.emptyList));
  term = org.garratec.stratego_lib.post_extend_config_0_0.instance.invoke(context, term);
  if (term == null) return null;
  term = strj.configUpdated;
  return term;  }
}
