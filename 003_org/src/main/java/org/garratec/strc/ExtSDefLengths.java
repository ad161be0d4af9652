/*
 * Matches an ExtSDef application (three children) or an ExtSDefInl application (four children) and
 * returns the length of its second child as computed by length_0_0. The four TermReference fields
 * act as pattern variables shared with the caller. An empty reference is bound on first sight. A
 * bound one must be the same object as the new value or match it, or the whole match fails. A
 * reference bound before a later step returns null keeps its binding.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.length_0_0;

final class ExtSDefLengths extends Strategy 
{ 
  /**
   * ruleNameRef holds the first child, paramRef the fourth child of ExtSDefInl, thirdLenRef the
   * length of the third child, and lenRef the length of the second child, which is also the
   * returned value.
   */
  TermReference ruleNameRef;
  TermReference paramRef;
  TermReference thirdLenRef;
  TermReference lenRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm svar_original = term;
    // cons is null for non-application terms, so neither branch below matches and the result is
    // null.
    IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;

    if(cons == Main._consExtSDef_3)
    {
      IStrategoTerm first = null;
      IStrategoTerm second = null;
      // Breaking out of guarded_0 abandons the ExtSDef case and restores the input term. The
      // ExtSDefInl test below cannot match an ExtSDef term, so that path ends in null.
      guarded_0:
      {
        if(ruleNameRef.value == null)
        {
          ruleNameRef.value = term.getSubterm(0);
        }
        else if(ruleNameRef.value != term.getSubterm(0) && !ruleNameRef.value.match(term.getSubterm(0)))
        {
          break guarded_0;
        }
        first = term.getSubterm(1);
        second = term.getSubterm(2);
        // For example, if the third child is a three-element list, length_0_0 yields 3, which must
        // equal thirdLenRef's value when it is already bound.
        term = length_0_0.instance.invoke(context, second) ;
        if(term != null)
        {
          if(thirdLenRef.value == null)
          {
            thirdLenRef.value = term;
          }
          else if(thirdLenRef.value != term && !thirdLenRef.value.match(term))
          {
            break guarded_0;
          }
          term = length_0_0.instance.invoke(context, first) ;
          if(term != null)
          {
            if(lenRef.value == null)
            {
              lenRef.value = term;
              return term;
            }
            if(lenRef.value == term || lenRef.value.match(term))
            {
              return term;
            }
          }
        }
      }
      term = svar_original;
    }

    if(cons == Main._consExtSDefInl_4)
    {
      IStrategoTerm first = null;
      IStrategoTerm second = null;
      if(ruleNameRef.value == null)
      {
        ruleNameRef.value = term.getSubterm(0);
      }
      else if(ruleNameRef.value != term.getSubterm(0) && !ruleNameRef.value.match(term.getSubterm(0)))
      {
        return null;
      }
      first = term.getSubterm(1);
      second = term.getSubterm(2);
      // The ExtSDefInl case also binds or checks its fourth child against paramRef before any
      // lengths are computed.
      if(paramRef.value == null)
      {
        paramRef.value = term.getSubterm(3);
      }
      else if(paramRef.value != term.getSubterm(3) && !paramRef.value.match(term.getSubterm(3)))
      {
        return null;
      }
      term = length_0_0.instance.invoke(context, second) ;
      if(term != null)
      {
        if(thirdLenRef.value == null)
        {
          thirdLenRef.value = term;
        }
        else if(thirdLenRef.value != term && !thirdLenRef.value.match(term))
        {
          return null;
        }
        term = length_0_0.instance.invoke(context, first) ;
        if(term != null)
        {
          if(lenRef.value == null)
          {
            lenRef.value = term;
            return term;
          }
          if(lenRef.value == term || lenRef.value.match(term))
          {
            return term;
          }
        }
      }
    }
    return null;
  }
}
