/*
 * Computes a result for a term by trying alternatives in a fixed order and returning the first
 * non-null one. The order is $Bind1_0_0, then the SDef and Rec cases chosen by constructor
 * identity, then $Bind5_0_0 and $Bind7_0_0, and last dynrule_sargs_1_0 with ArgsMapper. The method
 * returns null only after the final alternative also fails.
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

final class ArgsDispatch extends Strategy 
{ 
  public static final ArgsDispatch instance = new ArgsDispatch();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    final ITermFactory termFactory = context.getFactory();
    IStrategoTerm term0 = term;

    // term0 keeps the untouched input, so the later alternatives start from the original term
    // after this one fails.
    term = $Bind1_0_0.instance.invoke(context, term);
    if (term == null) {
      term = term0;
      
      IStrategoTerm saveTerm = term;
      IStrategoConstructor recTerm1 = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
      
      // SDef: map the declarations in its second argument
      if(recTerm1 == Main._consSDef_3) {
        IStrategoTerm term1 = term.getSubterm(1);
        term = map_1_0.instance.invoke(context, term1, VarDecUnwrap.instance);
        if (term != null) 
          return term;
        // Restoring the input after a failed map lets the later checks run. The constructor is
        // SDef, not Rec, so control goes to the else branch.
        term = saveTerm;
      }

      // Rec: a one-element list holding its first argument
      if(recTerm1 == Main._consRec_2) {
        IStrategoTerm term2 = term.getSubterm(0);
        term = term2;
        // Example: Rec(x, b) gives x consed onto the list strc.constNil9.
        term = termFactory.makeListCons(term, (IStrategoList) strc.constNil9);
      }
      else {
        IStrategoTerm term4 = term;
        term = $Bind5_0_0.instance.invoke(context, term);
        if (term == null) {
          term = term4;
          IStrategoTerm term6 = term;
          term = $Bind7_0_0.instance.invoke(context, term);
          if (term == null) {
            // term6 still holds the original input here, and ArgsMapper is passed as the strategy
            // argument.
            term = dynrule_sargs_1_0.instance.invoke(context, term6, ArgsMapper.instance);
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
