package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** un-double-quote-chars: un_double_quote_0_0 on a list of character codes; fails on any other term. */
public class un_double_quote_chars_0_0 extends Strategy
{
  public static final un_double_quote_chars_0_0 instance = new un_double_quote_chars_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    CharsAsString chars = new CharsAsString();
    chars.stringStrategy = un_double_quote_0_0.instance;
    return chars.invoke(context, current);
  }
}
