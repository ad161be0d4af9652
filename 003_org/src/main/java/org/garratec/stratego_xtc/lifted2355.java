/*
 * Builds a list from a path held in pathRef, a reference shared with the creating strategy. The
 * path is resolved by xtc_find_0_0, and its result is followed by the elements from
 * pass_verbose_0_0. The input term does not appear in the result.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.pass_verbose_0_0;

final class lifted2355 extends Strategy
{ 
  /**
   * Must be bound before invoke; it holds the term passed to xtc_find_0_0.
   */
  TermReference pathRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    IStrategoTerm toolPath = null;
    IStrategoTerm input = null;
    IStrategoTerm verboseArgs = null;
    IStrategoTerm savedInput = null;
    input = term;
    // An unbound reference makes the strategy fail instead of calling xtc_find_0_0 with null.
    if (pathRef.value == null) return null;
    term = xtc_find_0_0.instance.invoke(context, pathRef.value);
    if (term == null) return null;
    toolPath = term;
    savedInput = input;
    term = pass_verbose_0_0.instance.invoke(context, stratego_xtc.const502);
    if (term == null) return null;
    verboseArgs = term;
    term = savedInput;
    IStrategoList verboseTail = Term.checkListTail(verboseArgs);
    if (verboseTail == null) return null;
    // For verbose elements [v1, v2], the result is const503 :: toolPath :: v1 :: v2.
    term = factory.makeListCons(stratego_xtc.const503, factory.makeListCons(toolPath, verboseTail));
    return term;
  }
}
