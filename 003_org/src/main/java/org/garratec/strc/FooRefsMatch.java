/*
 * Calls aux_$Foo_0_2 with the values of two references, then binds its result to a third reference
 * or checks it against that reference.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class FooRefsMatch extends Strategy
{ 
  TermReference first; 
  TermReference second; 
  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
      term = aux_$Foo_0_2.instance.invoke(context, term, first.value, second.value);
    if (term != null)
    {
    // bind the result, or fail if it differs from an earlier binding
    if (result.value == null)
    {
      // the first success fixes the binding for later calls
      result.value = term;
    }
    else if (result.value != term
        && !result.value.match(term))
    {
        // a result that is neither the bound object nor matches it fails, and the binding is kept
        return null;
    }
      return term;
    }
    return null;
  }
}
