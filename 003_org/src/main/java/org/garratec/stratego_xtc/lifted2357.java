/*
 * Builds a list from two shared references: targetRef is resolved through xtc_find_0_0, and argRef
 * is inserted as given after const511. The elements from pass_verbose_0_0 follow. Either reference
 * being unbound, or any call failing, makes the strategy return null.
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

final class lifted2357 extends Strategy
{ 
  /**
   * Its value is resolved by xtc_find_0_0 into toolPath.
   */
  TermReference targetRef;
  /**
   * Its value is placed in the list unchanged.
   */
  TermReference argRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    IStrategoTerm toolPath = null;
    IStrategoTerm input = null;
    IStrategoTerm verboseArgs = null;
    IStrategoTerm savedInput = null;
    input = term;
    if (targetRef.value == null) return null;
    term = xtc_find_0_0.instance.invoke(context, targetRef.value);
    if (term == null) return null;
    toolPath = term;
    savedInput = input;
    term = pass_verbose_0_0.instance.invoke(context, stratego_xtc.const502);
    if (term == null) return null;
    verboseArgs = term;
    term = savedInput;
    // argRef is checked only here, so the find and verbose calls have already run even when it is
    // unbound.
    if (argRef.value == null) return null;
    IStrategoList verboseTail = Term.checkListTail(verboseArgs);
    if (verboseTail == null) return null;
    // For argument a and verbose elements [v1], the result is const503 :: toolPath :: const511 ::
    // a :: v1.
    term = factory.makeListCons(stratego_xtc.const503, factory.makeListCons(toolPath, factory.makeListCons(stratego_xtc.const511, factory.makeListCons(argRef.value, verboseTail))));
    return term;
  }
}
