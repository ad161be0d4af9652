/*
 * Matcher that lifted744 hands to fetch_1_0: binds t_488 on its first call, then lets through only
 * terms identical to, or matching, the bound term, unchanged.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted745 extends Strategy
{ 
  TermReference t_488;
  
  lifted745() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    if (t_488.value == null) t_488.value = term; else
if (t_488.value != term && !t_488.value.match(term)) return null;
    return term;
  }
}
