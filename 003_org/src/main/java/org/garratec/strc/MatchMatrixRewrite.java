/*
 * Tries alternatives in order, each on the unchanged input: $Seq_2_0 with this and
 * match_to_matrix_0_0, then $Scope_2_0 with identity and this, then $Match$To$Matrix_0_0. If all
 * three fail, $Expand$Id_0_0 is tried and its result is rewritten again by this strategy. If that
 * path fails, SRTS_all applies match_to_matrix_0_0 to the subterms of the input. Null results only
 * when that last step fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.SRTS_all;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class MatchMatrixRewrite extends Strategy 
{ 
  public static final MatchMatrixRewrite instance = new MatchMatrixRewrite();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm originalTerm = term;
    term = $Seq_2_0.instance.invoke(context, term, this, match_to_matrix_0_0.instance);
    if(term == null)
    {
      term = originalTerm;
      IStrategoTerm beforeScope = term;
      term = $Scope_2_0.instance.invoke(context, term, _Id.instance, this);
      if(term == null)
      {
        term = beforeScope;
        IStrategoTerm beforeMatch = term;
        term = $Match$To$Matrix_0_0.instance.invoke(context, term);
        if(term == null)
        {
          term = beforeMatch;
          IStrategoTerm beforeExpand = term;
          term = $Expand$Id_0_0.instance.invoke(context, term);
          if(term != null)
          {
            // If this recursive rewrite fails, control falls through with beforeExpand, not the
            // expanded term.
            term = this.invoke(context, term);
            if(term != null)
            {
              return term;
            }
          }
          // fall back to rewriting all subterms
          term = SRTS_all.instance.invoke(context, beforeExpand, match_to_matrix_0_0.instance);
          if(term == null)
          {
            return null;
          }
        }
      }
    }
    return term;
  }
}
