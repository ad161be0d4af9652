package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * escape: a string with a backslash before each double quote and backslash, and newline, carriage
 * return and tab written as \n, \r and \t; fails on a non-string. unescape_0_0 undoes it.
 */
public class escape_0_0 extends Strategy
{
  public static final escape_0_0 instance = new escape_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    if (current.getTermType() != IStrategoTerm.STRING)
      return null;
    StringBuilder text = new StringBuilder();
    for (char c : ((IStrategoString) current).stringValue().toCharArray())
    {
      int escape = "\"\\\n\r\t".indexOf(c);
      text.append(escape < 0 ? String.valueOf(c) : "\\" + "\"\\nrt".charAt(escape));
    }
    return context.getFactory().makeString(text.toString());
  }
}
