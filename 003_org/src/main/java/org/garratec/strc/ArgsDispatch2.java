/*
 * Follows the same order of alternatives as ArgsDispatch, but maps SDef declarations with
 * VarDecUnwrap4 and hands ArgsMapper2 to dynrule_sargs_1_0. The input is saved before each attempt
 * so every alternative sees the original term. The first non-null result is returned, and null is
 * returned only when the final dynrule_sargs_1_0 call fails too.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class ArgsDispatch2 extends Strategy 
{ 
  public static final ArgsDispatch2 instance = new ArgsDispatch2();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    final ITermFactory termFactory = context.getFactory();
    IStrategoTerm term0 = term;

    // term0 is the copy of the input restored whenever $Bind1_0_0 fails.
    term = $Bind1_0_0.instance.invoke(context, term);
    if (term == null) {
      term = term0;
      
      IStrategoTerm saveTerm = term;
      IStrategoConstructor recTerm5 = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
      
      // SDef: map the declarations in its second argument
      if(recTerm5 == Main._consSDef_3) {
        IStrategoTerm term6 = term.getSubterm(1);
        term = map_1_0.instance.invoke(context, term6, VarDecUnwrap4.instance);
        if (term != null) 
          return term;
        // A failed map leaves the SDef term in place, so it skips the Rec case and reaches
        // $Bind5_0_0 in the else branch.
        term = saveTerm;
      }

      // Rec: a one-element list holding its first argument
      if(recTerm5 == Main._consRec_2) {
        IStrategoTerm term9 = term.getSubterm(0);
        term = term9;
        // Example: Rec(x, b) becomes x consed onto strc.constNil9. Any further arguments of Rec
        // are dropped.
        term = termFactory.makeListCons(term, (IStrategoList) strc.constNil9);
      }
      else {
        IStrategoTerm term11 = term;
        term = $Bind5_0_0.instance.invoke(context, term);
        if (term == null) {
          term = term11;
          IStrategoTerm term13 = term;
          term = $Bind7_0_0.instance.invoke(context, term);
          if (term == null) {
            // term13 is the unchanged input, so this fallback never sees a partial result from
            // $Bind7_0_0.
            term = dynrule_sargs_1_0.instance.invoke(context, term13, ArgsMapper2.instance);
            if (term == null) {
              return null;
            }
          }
        }
      }
    }
    return term;
  }
}
