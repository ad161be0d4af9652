package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** escape-chars: escape_0_0 on a list of character codes; fails on any other term. */
public class escape_chars_0_0 extends Strategy
{
  public static final escape_chars_0_0 instance = new escape_chars_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    CharsAsString chars = new CharsAsString();
    chars.stringStrategy = escape_0_0.instance;
    return chars.invoke(context, current);
  }
}
