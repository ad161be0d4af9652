/*
 * Works as a negation of m_transform_overlay_1_0 with transform. It returns the unchanged input
 * when that call fails and null when it succeeds, discarding whatever it produced.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4814 extends Strategy 
{ 
  Strategy transform;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm input = null;

    input = term;
    term = m_transform_overlay_1_0.instance.invoke(context, term, transform);
    if(term == null)
    {
      term = input;
      return term;
    } 
    return null;
  } 
}
