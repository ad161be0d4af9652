/*
 * Extracts x from either default(term(cons(x))) or term(cons(x)), trying the deeper pattern first;
 * any other shape returns null, meaning failure. For example, default(term(cons(a))) and
 * term(cons(a)) both yield a, while cons(a) fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6172 extends Strategy 
{ 

  
  public static final lifted6172 instance = new lifted6172();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    final IStrategoTerm s0 = term;
    final IStrategoConstructor c = term.getTermType()==IStrategoTerm.APPL
            ? ((IStrategoAppl)term).getConstructor() : null;

    if(c!=Main._consdefault_1) {
    } else
    {
      IStrategoTerm s1 = null;

                  s1 = term.getSubterm(0);
      t_default0:
      {
        // A mismatch at either inner level leaves this block and falls back to the term(...) rule
        // on the saved input.
        if(s1.getTermType()!=IStrategoTerm.APPL||Main._consterm_1!=((IStrategoAppl)s1).getConstructor()) break t_default0;
        s1 = s1.getSubterm(0);
        if(s1.getTermType()!=IStrategoTerm.APPL||Main._conscons_1!=((IStrategoAppl)s1).getConstructor()) break t_default0;
        s1 = s1.getSubterm(0);
        IStrategoTerm s2 = null;

                  s2 = s1;
        term = s2;
        return term;
      }
    }
    term = s0;

    // A term(...) whose argument is not cons(...) passes this test but still ends at the final
    // return null.
    if(c!=Main._consterm_1) return null;

    IStrategoTerm s1 = null;

                  s1 = term.getSubterm(0);
    t_term:
    {
      if(s1.getTermType()!=IStrategoTerm.APPL||Main._conscons_1!=((IStrategoAppl)s1).getConstructor()) break t_term;
      s1 = s1.getSubterm(0);
      IStrategoTerm s2 = null;

                  s2 = s1;
      term = s2;
      return term;
    }

    return null;
  }
}
