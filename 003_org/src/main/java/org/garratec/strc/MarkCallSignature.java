/*
 * For a term of type code 7 with exactly two subterms, takes the first subterm, applies
 * $Call$Signature_0_0 to it, marks that with mark_used_defs_and_constructors_0_0 and returns the
 * marking result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MarkCallSignature extends Strategy { 
   public static final MarkCallSignature instance = new MarkCallSignature();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    // application term with two subterms: mark the signature of its first subterm
    if (term.getTermType() == 7 && term.getSubtermCount() == 2) { 
    term = term.getSubterm(0);
      term = $Call$Signature_0_0.instance.invoke(context, 
      term);
      if (term != null) { 
        term = mark_used_defs_and_constructors_0_0.instance.invoke(context, 
        term);
        if (term != null) return term; 
    }} 
    return null;
  }
}
