/*
 * Ignores its input term and returns the value currently held by its reference field.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class ReferenceValue extends Strategy 
{ 
  /**
   * There is no initializer here, so the field must be assigned before invoke runs, or reading
   * value throws.
   */
  TermReference reference;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    // fails while the reference is unbound
    if (reference.value == null) {
      return null;
    }
    term = reference.value;
    return term;
  }
}
