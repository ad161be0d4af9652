/*
 * Matches a pair whose second element is an OpDecl application and extracts its first two subterms
 * as name and type. It runs aux_$Constructor$Needed_0_3 on the pair's first element, passing name,
 * type and the whole OpDecl term. Any other input shape, or a failure of the helper, returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5384 extends Strategy 
{ 
  public static final lifted5384 instance = new lifted5384();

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
          if(Main._consOpDecl_2 == ((IStrategoAppl)opDecl).getConstructor()) {
            name = opDecl.getSubterm(0);
            type = opDecl.getSubterm(1);
            // The third term argument is rest, which here is the same object as opDecl, so the
            // helper sees both the parts and the term itself.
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
