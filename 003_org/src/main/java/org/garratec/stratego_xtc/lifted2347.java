/*
 * Builds a list from a count and a verbosity term, then concatenates them. The countStrategy field
 * is applied to const502, and its result is turned into a string by int_to_string_0_0. That string
 * is wrapped in a list and joined with the output of pass_verbose_0_0. The input term is never
 * read, and any step returning null makes the whole strategy return null.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.conc_0_0;
import org.garratec.stratego_lib.int_to_string_0_0;
import org.garratec.stratego_lib.pass_verbose_0_0;

final class lifted2347 extends Strategy
{ 
  /**
   * The creating strategy must set this before invoke runs; it is applied to const502, not to the
   * input.
   */
  Strategy countStrategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    IStrategoTerm countString = null;
    term = this.countStrategy.invoke(context, stratego_xtc.const502);
    if (term == null) return null;
    term = int_to_string_0_0.instance.invoke(context, term);
    if (term == null) return null;
    countString = term;
    term = pass_verbose_0_0.instance.invoke(context, stratego_xtc.const502);
    if (term == null) return null;
    // The first list is const505 :: countString :: constNil3, so conc_0_0 receives a tuple of that
    // list and the verbose result.
    term = factory.makeTuple(factory.makeListCons(stratego_xtc.const505, factory.makeListCons(countString, (IStrategoList)stratego_xtc.constNil3)), term);
    term = conc_0_0.instance.invoke(context, term);
    if (term == null) return null;
    return term;
  }
}
