/*
 * Wraps a list in double-quote codes; any non-list fails, and the elements are copied without
 * checking that they are character codes.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** double-quote-chars: a list of character codes with a double quote added before and after it. */
public class double_quote_chars_0_0 extends Strategy
{
  public static final double_quote_chars_0_0 instance = new double_quote_chars_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    if (current.getTermType() != IStrategoTerm.LIST)
      return null;
    IStrategoTerm[] chars = new IStrategoTerm[current.getSubtermCount() + 2];
    // [65] becomes [34, 65, 34]: both end slots share one quote term, and each element moves up by
    // one.
    chars[0] = chars[chars.length - 1] = context.getFactory().makeInt('"');
    for (int i = 0; i < current.getSubtermCount(); i++)
      chars[i + 1] = current.getSubterm(i);
    return context.getFactory().makeList(chars);
  }
}
