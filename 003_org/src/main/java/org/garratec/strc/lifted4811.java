/*
 * Succeeds only when m_transform_def_1_0 fails on the input with transform. The original input
 * then goes to dbg_0_1 with strc.const1709, and that result is returned. If m_transform_def_1_0
 * succeeds, the result is null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dbg_0_1;

final class lifted4811 extends Strategy 
{ 
  Strategy transform;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm input = null;
    IStrategoTerm current = null;

    input = term;
    term = m_transform_def_1_0.instance.invoke(context, term, transform);
    if(term == null)
    {
      // The failed call left term as null, so the saved input is restored first.
      term = input;
      current=term;
      term = dbg_0_1.instance.invoke(context, current, strc.const1709);
      if(term != null)
      { 
        return term;
      } 
    } 
    return null;
  } 
}
