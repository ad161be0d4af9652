/*
 * Binds the input in a fresh reference, then calls fetch_1_0 on the term held in o_236, passing a
 * lifted742 matcher that shares that reference; returns null if o_236 is unbound or fetch fails.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted741 extends Strategy
{ 
  TermReference o_236;
  
  lifted741() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    TermReference ref = new TermReference();
    
    // A fresh reference is always empty here, so this step only binds term.
    if (ref.value == null) ref.value = term; else
if (ref.value != term && !ref.value.match(term)) return null;
    if (o_236.value == null) return null;
    term = o_236.value;
    lifted742 matcher = new lifted742();
    matcher.q_236 = ref;
    term = fetch_1_0.instance.invoke(context, term, matcher);
    if (term == null) return null;
    return term;
  }
}
