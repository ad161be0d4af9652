/*
 * Strips one enclosing pair of double quotes from a string term, and returns null as failure when
 * the term is not a string or is not quoted at both ends.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** un-double-quote: "\"abc\"" gives "abc"; a term that is no string in double quotes fails. */
public class un_double_quote_0_0 extends Strategy
{
  public static final un_double_quote_0_0 instance = new un_double_quote_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    if (current.getTermType() != IStrategoTerm.STRING)
      return null;
    String value = ((IStrategoString) current).stringValue();
    // A lone " has length 1 and fails here, since its one character cannot be both the opening and
    // the closing quote.
    if (value.length() < 2 || !value.startsWith("\"") || !value.endsWith("\""))
      return null;
    return context.getFactory().makeString(value.substring(1, value.length() - 1));
  }
}
