/*
 * Tries five alternatives in order, each starting again from the unchanged input. The first is
 * $Choice_2_0 with this strategy on both sides, then $L$Choice_2_0 with the same, then $Scope_2_0
 * with identity and this, then $Seq_2_0 with this and identity. The last is $Match_1_0 against
 * ChoiceOrSeqMatchArg. Passing this as an argument makes the rewrite recursive. The first success
 * is returned, and null results only when all five fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class ChoiceOrSeqRewrite extends Strategy 
{ 
  public static final ChoiceOrSeqRewrite instance = new ChoiceOrSeqRewrite();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm originalTerm = term;
    term = $Choice_2_0.instance.invoke(context, term, this, this);
    if(term == null)
    {
      term = originalTerm;
      IStrategoTerm beforeLChoice = term;
      term = $L$Choice_2_0.instance.invoke(context, term, this, this);
      if(term == null)
      {
        term = beforeLChoice;
        IStrategoTerm beforeScope = term;
        term = $Scope_2_0.instance.invoke(context, term, _Id.instance, this);
        if(term == null)
        {
          term = beforeScope;
          IStrategoTerm beforeSeq = term;
          term = $Seq_2_0.instance.invoke(context, term, this, _Id.instance);
          if(term == null)
          {
            term = $Match_1_0.instance.invoke(context, beforeSeq, ChoiceOrSeqMatchArg.instance);
            if(term == null)
            {
              return null;
            }
          }
        }
      }
    }
    return term;
  }
}
