/*
 * Builds a list term from a located path and verbosity arguments, without using the input term.
 * findStrategy is applied to const502, and its result goes through xtc_find_0_0 to give toolPath.
 * pass_v_verbose_0_0 then supplies the trailing elements. A null at any step makes the strategy
 * return null.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted2351 extends Strategy
{ 
  /**
   * Set by the creator before invoke; its result is what xtc_find_0_0 resolves.
   */
  Strategy findStrategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    IStrategoTerm toolPath = null;
    IStrategoTerm input = null;
    IStrategoTerm verboseArgs = null;
    IStrategoTerm savedInput = null;
    input = term;
    term = this.findStrategy.invoke(context, stratego_xtc.const502);
    if (term == null) return null;
    term = xtc_find_0_0.instance.invoke(context, term);
    if (term == null) return null;
    toolPath = term;
    savedInput = input;
    term = pass_v_verbose_0_0.instance.invoke(context, stratego_xtc.const502);
    if (term == null) return null;
    verboseArgs = term;
    term = savedInput;
    // If checkListTail gives null, the strategy fails with null instead of building the list.
    IStrategoList verboseTail = Term.checkListTail(verboseArgs);
    if (verboseTail == null) return null;
    // For verbose elements [v1], the result is const508 :: const503 :: toolPath :: v1.
    term = factory.makeListCons(stratego_xtc.const508, factory.makeListCons(stratego_xtc.const503, factory.makeListCons(toolPath, verboseTail)));
    return term;
  }
}
