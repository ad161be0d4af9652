/*
 * Calls aux_$Source$Path$Name_0_2 with the current term and the values of sourcePathBindI and
 * sourcePathBindJ. It then stores the result in sourcePathBindResult if that is empty, or else
 * requires the result to match the stored term.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6918 extends Strategy
{ 
  TermReference sourcePathBindI;
  TermReference sourcePathBindJ;
  TermReference sourcePathBindResult;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Source$Path$Name_0_2.instance.invoke(context, term, sourcePathBindI.value, sourcePathBindJ.value);
    if(term == null)
    { 
      return null;
    }
    // Bind the result, or check it against an earlier binding
    if(sourcePathBindResult.value == null)
    { 
      // The stored value is only read, never replaced, by later calls of this method. From then on
      // it acts as a fixed expected result.
      sourcePathBindResult.value = term;
    }
    else if(sourcePathBindResult.value != term && !sourcePathBindResult.value.match(term))
    { 
      return null;
    }
    return term;
  }
}
