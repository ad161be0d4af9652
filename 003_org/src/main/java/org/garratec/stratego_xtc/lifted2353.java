/*
 * Builds a list term from two strategy results plus verbosity arguments, ignoring the input term's
 * content. The calls run in a fixed order: firstStrategy on const502, then xtc_find_0_0 on that
 * result to get toolPath, then secondStrategy on const502, then pass_v_verbose_0_0. A null from
 * any call stops the strategy with null, so later calls are skipped. The returned list places
 * const509 before the second strategy's result.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted2353 extends Strategy
{ 
  /**
   * Its result is resolved by xtc_find_0_0 into toolPath; it must be set before invoke.
   */
  Strategy firstStrategy;
  /**
   * Its result is placed in the list unchanged, without any lookup; it must be set before invoke.
   */
  Strategy secondStrategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    IStrategoTerm toolPath = null;
    IStrategoTerm verboseArgs = null;
    IStrategoTerm secondResult = null;
    IStrategoTerm input = null;
    IStrategoTerm savedInputAfterSecond = null;
    IStrategoTerm savedInputAfterFind = null;
    input = term;
    term = this.firstStrategy.invoke(context, stratego_xtc.const502);
    if (term == null) return null;
    term = xtc_find_0_0.instance.invoke(context, term);
    if (term == null) return null;
    toolPath = term;
    savedInputAfterFind = input;
    term = this.secondStrategy.invoke(context, stratego_xtc.const502);
    if (term == null) return null;
    secondResult = term;
    savedInputAfterSecond = savedInputAfterFind;
    term = pass_v_verbose_0_0.instance.invoke(context, stratego_xtc.const502);
    if (term == null) return null;
    verboseArgs = term;
    term = savedInputAfterSecond;
    // A null tail makes the strategy fail rather than build a malformed list.
    IStrategoList verboseTail = Term.checkListTail(verboseArgs);
    if (verboseTail == null) return null;
    // For secondResult s and verbose elements [v1], the result is const508 :: const503 :: toolPath
    // :: const509 :: s :: v1.
    term = factory.makeListCons(stratego_xtc.const508, factory.makeListCons(stratego_xtc.const503, factory.makeListCons(toolPath, factory.makeListCons(stratego_xtc.const509, factory.makeListCons(secondResult, verboseTail)))));
    return term;
  }
}
