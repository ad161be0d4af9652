/*
 * Applies aux_$Source$Path$Name_0_2 to the current term and the values of sourcePathRefE and
 * sourcePathRefF, in that order. It returns its result or null. Both references must be set before
 * invoke.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6917 extends Strategy
{ 
  TermReference sourcePathRefE;
  TermReference sourcePathRefF;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Source$Path$Name_0_2.instance.invoke(context, term, sourcePathRefE.value, sourcePathRefF.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
