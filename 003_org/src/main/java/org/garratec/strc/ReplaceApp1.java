/*
 * Takes apart a two-element tuple whose second element is a Main._consApp_2 term whose own second
 * child is a Main._consVar_1 term, then calls aux_$Replace_0_3 with the pieces. A mismatched shape
 * or a failing helper returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ReplaceApp1 extends Strategy
{ 
  public static final ReplaceApp1 instance = new ReplaceApp1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm bx = null;
    IStrategoTerm xx = null;
    IStrategoTerm rela = null;
    IStrategoTerm exe = null;
    IStrategoTerm s = null;
    // matches (x, App(r, Var(v)))
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      {
      bx = term.getSubterm(0);
      s = term.getSubterm(1);
      if(s.getTermType() == IStrategoTerm.APPL && Main._consApp_2 == ((IStrategoAppl)s).getConstructor())
      {
        {
        rela = s.getSubterm(0);
        exe = s.getSubterm(1);
        if(exe.getTermType() == IStrategoTerm.APPL && Main._consVar_1 == ((IStrategoAppl)exe).getConstructor())
        {
          {
          xx = exe.getSubterm(0);
          {
          // the helper receives the first tuple element, the first child of the Main._consApp_2
          // term, the single child of the Main._consVar_1 term, and the whole Main._consApp_2 term
          term = aux_$Replace_0_3.instance.invoke(context, bx, rela, xx, s);
          if (term != null)
          {
            return term;
          }
          }
          }
        }
        }
      }
      }
    }
    return null;
  }
}
