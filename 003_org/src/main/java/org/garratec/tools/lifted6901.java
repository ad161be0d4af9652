/*
 * Runs aux_$My$Memo$R$T$G$Parse$Table_0_1 on the current term and parseTableFirstRef's value. It
 * then either stores the result in parseTableResult, when that reference is empty, or requires the
 * result to agree with the term already held there.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6901 extends Strategy
{ 
  TermReference parseTableFirstRef;
  TermReference parseTableResult;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$My$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, term, parseTableFirstRef.value);
    if(term == null)
    { 
      return null;
    }
    // Bind the result, or check it against an earlier binding
    if(parseTableResult.value == null)
    { 
      parseTableResult.value = term;
    }
    else if(parseTableResult.value != term && !parseTableResult.value.match(term))
    { 
      return null;
    }
    return term;
  }
}
