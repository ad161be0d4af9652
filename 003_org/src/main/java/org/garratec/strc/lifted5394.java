/*
 * Matches a pair whose second element is the empty tuple and runs aux_$Current$Def_0_1 on the
 * first element, passing that empty tuple as its only term argument. The helper's result is
 * returned, and any other input shape or a helper failure returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5394 extends Strategy 
{ 
  public static final lifted5394 instance = new lifted5394();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm
      first = null,
      rest = null,
      tuple = null;
    // match (first, ())
    if(term.getTermType() == IStrategoTerm.TUPLE) {
      if(term.getSubtermCount() == 2) {
        first = term.getSubterm(0);
        tuple = rest = term.getSubterm(1);
        if(rest.getTermType() == IStrategoTerm.TUPLE) {
          if(rest.getSubtermCount() == 0) {
            // rest and tuple already hold the same empty tuple, so the helper receives the matched
            // () unchanged.
            rest = tuple;
            // rest is overwritten with the helper's output, so from here it holds the result
            // rather than the empty tuple.
            rest = aux_$Current$Def_0_1.instance.invoke(context, first, rest);
            if(rest != null) {
              return rest;
            }
          }
        }
      }
    }
    return null;
  }
}
