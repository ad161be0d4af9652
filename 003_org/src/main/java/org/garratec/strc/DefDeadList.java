/*
 * Takes a pair whose second element is an application of Main._consSDefT_4 and hands its parts to
 * aux_$Def$Dead_0_5, with the pair's first element as the current term.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DefDeadList extends Strategy 
{ 
  public static final DefDeadList instance = new DefDeadList();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    IStrategoTerm t1 = null;
    IStrategoTerm t2 = null;
    IStrategoTerm t3 = null;
    IStrategoTerm t4 = null;
    IStrategoTerm t5 = null;
    IStrategoTerm t6 = null;
    if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2) {
      t1 = current.getSubterm(0);
      t2 = current.getSubterm(1);
      // The constructor is compared by identity with Main._consSDefT_4, and any other second
      // element, including an application of another constructor, fails with null.
      if (t2.getTermType() == IStrategoTerm.APPL && Main._consSDefT_4 == ((IStrategoAppl)t2).getConstructor()) {
        t3 = t2.getSubterm(0);
        t4 = t2.getSubterm(1);
        t5 = t2.getSubterm(2);
        t6 = t2.getSubterm(3);
        // The arguments are the four subterms in order, then the whole matched term t2 as the
        // fifth.
        current = aux_$Def$Dead_0_5.instance.invoke(context, t1, t3, t4, t5, t6, t2);
        if (current != null) return current;
      }
    }
    return null;
  }
}
