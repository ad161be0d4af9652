/*
 * Matcher that lifted741 hands to fetch_1_0: binds q_236 on its first call, then lets through only
 * terms identical to, or matching, the bound term, unchanged.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted742 extends Strategy
{ 
  TermReference q_236;
  
  lifted742() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    if (q_236.value == null) q_236.value = term; else
if (q_236.value != term && !q_236.value.match(term)) return null;
    return term;
  }
}
