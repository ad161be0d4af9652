/*
 * Lays out a switch case, given either as a plain (head, body) tuple or as a SwitchCase(head,
 * body) application. The result is a Main._consV_2 term whose list holds a Main._consH_2 line,
 * with strc.constFBOX64 placed before the head, and then the body. Both shapes build the same term
 * and differ only in how head and body are read.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class switch_case_0_0 extends Strategy 
{ 
  public static switch_case_0_0 instance = new switch_case_0_0(); 

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    ITermFactory termFactory = context.getFactory(); 

    IStrategoTerm original = term;
    IStrategoTerm caseHead = null;
    IStrategoTerm caseBody = null;

    // Match (head, body)
    if (term.getTermType() == 7 && term.getSubtermCount() == 2) {
      caseHead = term.getSubterm(0);
      caseBody = term.getSubterm(1);
      // The head is consed onto strc.constCons187 and the body onto strc.constNil9, so each list
      // ends with those constants' elements.
      term = 
        termFactory.makeAppl(Main._consV_2,
        strc.constCons208,
          termFactory.makeListCons(
          termFactory.makeAppl(Main._consH_2,
          strc.constCons164,
            termFactory.makeListCons(
            strc.constFBOX64,
              termFactory.makeListCons(caseHead, (IStrategoList) strc.constCons187))), 
            termFactory.makeListCons(caseBody, (IStrategoList) strc.constNil9)));
    } else {
      term = original;
      IStrategoTerm switchHead = null;
      IStrategoTerm switchBody = null;

      // Match SwitchCase(head, body)
      if (term.getTermType() != 1 || Main._consSwitchCase_2 != ((IStrategoAppl) term).getConstructor()) {
        context.push("switch_case_0_0");
        context.popOnFailure();
        return null;
      }
      switchHead = term.getSubterm(0);
      switchBody = term.getSubterm(1);
      term = 
        termFactory.makeAppl(Main._consV_2,
        strc.constCons208,
          termFactory.makeListCons(
          termFactory.makeAppl(Main._consH_2,
          strc.constCons164,
            termFactory.makeListCons(
            strc.constFBOX64,
              termFactory.makeListCons(switchHead, (IStrategoList) strc.constCons187))), 
            termFactory.makeListCons(switchBody, (IStrategoList) strc.constNil9)));
    }
    return term;
   }
}
