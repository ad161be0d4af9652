package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

/**
 * What the _chars strategies share: a list of character codes made a string, stringStrategy on it,
 * and its result made a list of codes again. Fails on a term that is no list of codes, or when
 * stringStrategy fails.
 */
final class CharsAsString extends Strategy
{
  Strategy stringStrategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    IStrategoTerm string = context.invokePrimitive("SSL_implode_string", current, Term.NO_STRATEGIES, new IStrategoTerm[] {current});
    string = string == null ? null : stringStrategy.invoke(context, string);
    return string == null ? null : context.invokePrimitive("SSL_explode_string", string, Term.NO_STRATEGIES, new IStrategoTerm[] {string});
  }
}
