package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * unescape: a string with the escapes that escape_0_0 writes (\", \\, \n, \r, \t) turned back into
 * their characters; any other backslash stays. Fails on a non-string.
 */
public class unescape_0_0 extends Strategy
{
  public static final unescape_0_0 instance = new unescape_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    if (current.getTermType() != IStrategoTerm.STRING)
      return null;
    String value = ((IStrategoString) current).stringValue();
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < value.length(); i++)
    {
      int escape = value.charAt(i) == '\\' && i + 1 < value.length() ? "\"\\nrt".indexOf(value.charAt(i + 1)) : -1;
      text.append(escape < 0 ? value.charAt(i) : "\"\\\n\r\t".charAt(escape));
      if (escape >= 0)
        i++;
    }
    return context.getFactory().makeString(text.toString());
  }
}
