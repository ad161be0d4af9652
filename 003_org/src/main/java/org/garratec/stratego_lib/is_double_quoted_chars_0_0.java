package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** is-double-quoted-chars: succeeds with a list of character codes that begins and ends with a double quote. */
public class is_double_quoted_chars_0_0 extends Strategy
{
  public static final is_double_quoted_chars_0_0 instance = new is_double_quoted_chars_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return un_double_quote_chars_0_0.instance.invoke(context, current) == null ? null : current;
  }
}
