/*
 * Binds the input in a fresh reference, then calls fetch_1_0 on the term held in o_488, passing a
 * lifted745 matcher that shares that reference; returns null if o_488 is unbound or fetch fails.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted744 extends Strategy
{ 
  TermReference o_488;
  
  lifted744() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    TermReference ref = new TermReference();
    
    // The reference was just created, so it is empty and this step only binds term.
    if (ref.value == null) ref.value = term; else
if (ref.value != term && !ref.value.match(term)) return null;
    if (o_488.value == null) return null;
    term = o_488.value;
    lifted745 matcher = new lifted745();
    matcher.t_488 = ref;
    term = fetch_1_0.instance.invoke(context, term, matcher);
    if (term == null) return null;
    return term;
  }
}
