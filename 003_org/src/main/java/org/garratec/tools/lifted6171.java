/*
 * Rewrites a term by trying four rules in order and returning the first result; a null return
 * means every rule failed. Each rule starts again from the saved input s0, so a partial match in
 * one rule never carries into the next. Three rules unwrap term(cons(x)), default(term(cons(x)))
 * and a bare cons(x) to x. The first rule turns term(appl(unquoted("cons"), [fun(quoted(x))]))
 * into un_double_quote_0_0 applied to x.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.un_double_quote_0_0;

final class lifted6171 extends Strategy 
{ 

  
  public static final lifted6171 instance = new lifted6171();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    final IStrategoTerm s0 = term;
    // Only application terms carry a constructor; lists, strings and ints get null here.
    final IStrategoConstructor c = term.getTermType()==IStrategoTerm.APPL
            ? ((IStrategoAppl)term).getConstructor() : null;

    if(c!=Main._consterm_1) {
    } else
    {
      IStrategoTerm s1 = null;

                  s1 = term.getSubterm(0);
      t_term123:
      {
        // Each check walks one level down and leaves t_term123 at the first mismatch; the code
        // later returns to term.getSubterm(0) to reach the argument list.
        if(s1.getTermType()!=IStrategoTerm.APPL||Main._consappl_2!=((IStrategoAppl)s1).getConstructor()) break t_term123;

        s1 = s1.getSubterm(0);
        if(s1.getTermType()!=IStrategoTerm.APPL||Main._consunquoted_1!=((IStrategoAppl)s1).getConstructor()) break t_term123;
        s1 = s1.getSubterm(0);
        if(s1.getTermType()!=IStrategoTerm.STRING||!"cons".equals(((IStrategoString)s1).stringValue())) break t_term123;
        s1 = term.getSubterm(0);
        s1 = s1.getSubterm(1);
        // The list must be non-empty here, and further down its tail must be empty, so exactly one
        // element is accepted: [fun(quoted(x))] passes, while [] or a two-element list fails.
        if(s1.getTermType()!=IStrategoTerm.LIST||((IStrategoList)s1).isEmpty()) break t_term123;
        s1 = ((IStrategoList)s1).head();
        if(s1.getTermType()!=IStrategoTerm.APPL||Main._consfun_1!=((IStrategoAppl)s1).getConstructor()) break t_term123;
        s1 = s1.getSubterm(0);
        if(s1.getTermType()!=IStrategoTerm.APPL||Main._consquoted_1!=((IStrategoAppl)s1).getConstructor()) break t_term123;
        s1 = s1.getSubterm(0);
        IStrategoTerm s2 = null;

                  s2 = s1;
        s1 = term.getSubterm(0);
        s1 = s1.getSubterm(1);
        s1 = ((IStrategoList)s1).tail();
        if(s1.getTermType()!=IStrategoTerm.LIST||!((IStrategoList)s1).isEmpty()) break t_term123;
        s1 = un_double_quote_0_0.instance.invoke(context, s2);
        // If un_double_quote_0_0 fails on x, this rule fails and the next rule is tried.
        if(s1==null) break t_term123;
        term = s1;
        return term;
      }
    }
    // Restores the input before the second rule, term(cons(x)) to x.
    term = s0;

    if(c!=Main._consterm_1) {
    } else
    {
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
    }
    term = s0;

    // default(term(cons(x))) yields x, which is one level deeper than the previous rule.
    if(c!=Main._consdefault_1) {
    } else
    {
      IStrategoTerm s1 = null;

                  s1 = term.getSubterm(0);
      t_default:
      {
        if(s1.getTermType()!=IStrategoTerm.APPL||Main._consterm_1!=((IStrategoAppl)s1).getConstructor()) break t_default;
        s1 = s1.getSubterm(0);
        if(s1.getTermType()!=IStrategoTerm.APPL||Main._conscons_1!=((IStrategoAppl)s1).getConstructor()) break t_default;
        s1 = s1.getSubterm(0);
        IStrategoTerm s2 = null;

                  s2 = s1;
        term = s2;
        return term;
      }
    }
    term = s0;

    // The last rule is cons(x) to x; any other constructor fails with null.
    if(c!=Main._conscons_1) return null;

    IStrategoTerm s1 = null;

                  s1 = term.getSubterm(0);
    IStrategoTerm s2 = null;

                  s2 = s1;
    term = s2;
    return term;
  }
}
