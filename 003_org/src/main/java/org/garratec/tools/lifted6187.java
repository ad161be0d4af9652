/*
 * Tries four alternatives on the same input and returns the first that succeeds. The first three
 * are cons_1_0, lit_1_0 and sort_1_0, each given un_double_quote_0_0 as argument; the last is an
 * explicit rule rewriting lit(s) to lit(un_double_quote(s)). The strategy fails with null only
 * when all four fail.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.un_double_quote_0_0;
import org.garratec.stratego_sglr.cons_1_0;
import org.garratec.stratego_sglr.lit_1_0;
import org.garratec.stratego_sglr.sort_1_0;

final class lifted6187 extends Strategy 
{ 

  
  public static final lifted6187 instance = new lifted6187();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    ITermFactory f = context.getFactory();
    IStrategoTerm s0 = term;

              t:
    {
      term = cons_1_0.instance.invoke(context, term, un_double_quote_0_0.instance);
      if(term!=null) break t;
      // Each alternative restarts from the original input, because a failed attempt leaves term
      // null.
      term = s0;
      IStrategoTerm s1 = term;
      term = lit_1_0.instance.invoke(context, term, un_double_quote_0_0.instance);
      if(term!=null) break t;
      term = s1;
      IStrategoTerm s2 = term;
      term = sort_1_0.instance.invoke(context, term, un_double_quote_0_0.instance);
      if(term!=null) break t;
      term = s2;

                  IStrategoTerm s3 = null;

                  t_lit:
                  {
                    // For example, lit(q), where q is a double-quoted string, becomes a new lit
                    // holding the unquoted string; if unquoting fails, control falls through to
                    // return null.
                    if(term.getTermType()!=IStrategoTerm.APPL||Main._conslit_1!=((IStrategoAppl)term).getConstructor()) break t_lit;
                    s3 = term.getSubterm(0);
                    term = un_double_quote_0_0.instance.invoke(context, s3);
                    if(term==null) break t_lit;
                    // Rebuilds the term with the same lit constructor through the context's term
                    // factory.
                    term = f.makeAppl(Main._conslit_1, term);
                    break t;
                  }

      return null;
    }


    return term;
  }
}
