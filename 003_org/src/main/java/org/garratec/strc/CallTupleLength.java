/*
 * Summarises a CallT whose first argument is an SVar as a one-element list. That element pairs the
 * SVar's name with a pair of counts, the lengths of the strategy and term argument lists. Both
 * counts come from length_0_0, and a failed match or a failed length gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.length_0_0;

final class CallTupleLength extends Strategy 
{ 
  public static final CallTupleLength instance = new CallTupleLength();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    final ITermFactory termFactory = context.getFactory();
    IStrategoTerm svarName = null;
    IStrategoTerm strategyArgs = null;
    IStrategoTerm termArgs = null;
    IStrategoTerm strategyArgCount = null;

    // CallT(SVar(name), sargs, targs) -> [(name, (length of sargs, length of targs))]
    if (term.getTermType() == IStrategoTerm.APPL && Main._consCallT_3 == ((IStrategoAppl)term).getConstructor()) {
      IStrategoTerm term_0 = term.getSubterm(0);
      // A CallT whose first argument is not an SVar fails here rather than being unwrapped.
      if (term_0.getTermType() == IStrategoTerm.APPL && Main._consSVar_1 == ((IStrategoAppl)term_0).getConstructor()) {
        svarName = term_0.getSubterm(0);
        strategyArgs = term.getSubterm(1);
        termArgs = term.getSubterm(2);
        // The result is kept in strategyArgCount before term is reused for the second length.
        term = length_0_0.instance.invoke(context, strategyArgs);
        if (term != null) {
          strategyArgCount = term;
          term = length_0_0.instance.invoke(context, termArgs);
          if (term != null) {
            // Example: CallT(SVar("s"), [a, b], [t]) gives ("s", (2, 1)) consed onto
            // strc.constNil9.
            term = termFactory.makeListCons(termFactory.makeTuple(svarName,
                termFactory.makeTuple(strategyArgCount, term)), (IStrategoList) strc.constNil9);
            return term;
          }
        }
      }
    }
    return null;
  }
}
