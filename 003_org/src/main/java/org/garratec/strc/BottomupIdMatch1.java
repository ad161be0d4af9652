/*
 * Takes apart a two-element tuple whose second element is a Main._consSeq_2 term, headed by a
 * Main._consCallT_3 call on a Main._consSVar_1 named "mark" with no arguments and followed by a
 * Main._consMatch_1 step. It then hands the pieces to aux_$Bottomup$To$Var$Is$Id_0_3. Each term
 * type is tested before its cast, so a wrongly shaped term fails the pattern with null instead of
 * throwing. Null is also returned when the helper fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class BottomupIdMatch1 extends Strategy
{ 
  /**
   * one shared object serves every caller, because invoke keeps all of its state in locals
   */
  public static final BottomupIdMatch1 instance = new BottomupIdMatch1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm sx = null;
    IStrategoTerm s1 = null;
    IStrategoTerm callTerm = null;
    IStrategoTerm rest = null;
    IStrategoTerm svarTerm = null;
    IStrategoTerm matchTerm = null;
    IStrategoTerm strategyArgs = null;
    IStrategoTerm nameTerm = null;
    IStrategoTerm termArgs = null;
    IStrategoTerm afterMatch = null;
    IStrategoTerm k = null;
    // matches (x, Seq(CallT(SVar("mark"), [], []), Seq(Match(p), s)))
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      {
      sx = term.getSubterm(0);
      s1 = term.getSubterm(1);
      if(s1.getTermType() == IStrategoTerm.APPL && Main._consSeq_2 == ((IStrategoAppl)s1).getConstructor())
      {
        callTerm = s1.getSubterm(0);
        rest = s1.getSubterm(1);
        if(callTerm.getTermType() == IStrategoTerm.APPL && Main._consCallT_3 == ((IStrategoAppl)callTerm).getConstructor())
        {
          svarTerm = callTerm.getSubterm(0);
          strategyArgs = callTerm.getSubterm(1);
          termArgs = callTerm.getSubterm(2);
          if(svarTerm.getTermType() == IStrategoTerm.APPL && Main._consSVar_1 == ((IStrategoAppl)svarTerm).getConstructor())
          {
            nameTerm = svarTerm.getSubterm(0);
            // the name must equal "mark" exactly, case included, and a name that is not a string
            // term fails too
            if(nameTerm.getTermType() == IStrategoTerm.STRING && "mark".equals(((IStrategoString)nameTerm).stringValue()))
            {
              // both argument lists must be empty lists; for example, a call with one strategy
              // argument fails at this check
              if(strategyArgs.getTermType() == IStrategoTerm.LIST && ((IStrategoList)strategyArgs).isEmpty())
              {
                if(termArgs.getTermType() == IStrategoTerm.LIST && ((IStrategoList)termArgs).isEmpty())
                {
                  if(rest.getTermType() == IStrategoTerm.APPL && Main._consSeq_2 == ((IStrategoAppl)rest).getConstructor())
                  {
                    matchTerm = rest.getSubterm(0);
                    afterMatch = rest.getSubterm(1);
                    if(matchTerm.getTermType() == IStrategoTerm.APPL && Main._consMatch_1 == ((IStrategoAppl)matchTerm).getConstructor())
                    {
                      {
                      k = matchTerm.getSubterm(0);
                      {
                      // the helper gets the first tuple element as its current term, then the
                      // match pattern, the steps after the match, and the whole outer sequence
                      // rather than just its tail
                      term = aux_$Bottomup$To$Var$Is$Id_0_3.instance.invoke(context, sx, k, afterMatch, s1);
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
          }
        }
      }
      }
    }
    return null;
  }
}
