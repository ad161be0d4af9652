/*
 * Runs $Declare$Context$Vars on the term in sourceRef and then applies transformStrategy to the
 * term in inputRef. It binds the outcome to resultRef or checks it against an existing binding;
 * the incoming term itself is never inspected.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted4097 extends Strategy 
{ 
  TermReference sourceRef;
  TermReference inputRef;
  TermReference resultRef;
  Strategy transformStrategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if (sourceRef.value != null)
    {
      term = $Declare$Context$Vars_0_0.instance.invoke(context, sourceRef.value);
      if (term !=  null && inputRef.value != null)
      {
        term = transformStrategy.invoke(context, inputRef.value);
        if (term !=  null)
        {
          // An unbound resultRef takes the new term. A bound one must be the same object or match
          // it, otherwise the call fails.
          if (resultRef.value ==  null)
          { 
            resultRef.value = term;
          } 
          else
            if (resultRef.value !=  term && !resultRef.value.match(term))
              return null;
          return term; 
        } 
      } 
    } 
    return null;
  }
}
