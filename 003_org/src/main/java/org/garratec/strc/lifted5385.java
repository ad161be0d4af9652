/*
 * For an input (first, OpDecl(name, type, ...)), calls aux_$Constructor$Needed_0_3 on first with
 * name, type and the full OpDecl term. It returns the helper's result. A non-tuple, a tuple of
 * another arity, a second element with another constructor, or a helper failure yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5385 extends Strategy 
{ 
  public static final lifted5385 instance = new lifted5385();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm
      first = null,
      rest = null,
      opDecl = null,
      name = null,
      type = null;
    if(term.getTermType() == IStrategoTerm.TUPLE) {
      if(term.getSubtermCount() == 2) {
        first = term.getSubterm(0);
        rest = opDecl = term.getSubterm(1);
        if(opDecl.getTermType() == IStrategoTerm.APPL) {
          // The constructor is compared by reference with Main._consOpDecl_2; the cast follows the
          // APPL check directly above it.
          if(Main._consOpDecl_2 == ((IStrategoAppl)opDecl).getConstructor()) {
            name = opDecl.getSubterm(0);
            type = opDecl.getSubterm(1);
            rest = aux_$Constructor$Needed_0_3.instance.invoke(context, first, name, type, rest);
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
