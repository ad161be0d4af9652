/*
 * Unpacks a nested pair of the form (first, (left, (a, b))) and runs aux_$Definition_0_4 on first,
 * passing left, a, b and the inner pair as term arguments. The helper's result is returned as is.
 * Any shape mismatch along the way, or a helper failure, falls through to null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5369 extends Strategy 
{ 
  public static final lifted5369 instance = new lifted5369();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm
      first = null,
      rest = null,
      pair = null,
      left = null,
      right = null;
    // match (first, (left, (_, _)))
    if(term.getTermType() == IStrategoTerm.TUPLE) {
      if(term.getSubtermCount() == 2) {
        first = term.getSubterm(0);
        rest = pair = term.getSubterm(1);
        if(pair.getTermType() == IStrategoTerm.TUPLE) {
          if(pair.getSubtermCount() == 2) {
            left = pair.getSubterm(0);
            right = pair.getSubterm(1);
            if(right.getTermType() == IStrategoTerm.TUPLE) {
              if(right.getSubtermCount() == 2) {
                // The fourth argument is rest, which still holds the entire second element (left,
                // (a, b)), not only its innermost pair.
                first = aux_$Definition_0_4.instance.invoke(context, first, left, right.getSubterm(0), right.getSubterm(1), rest);
                if(first != null) {
                  rest = first;
                  return rest;
                }
              }
            }
          }
        }
      }
    }
    return null;
  }
}
