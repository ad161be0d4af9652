/*
 * Checks that lifted179 removes the surrounding double quotes from a string and unescapes \" and
 * \\ inside it, and that a string without quotes makes it fail with null.
 */
package org.garratec.stratego_gpp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.garratec.lang.Context;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.ITermFactory;

class lifted179Test
{
  @Test
  void unquotesAndUnescapesADoubleQuotedStringOnly()
  {
    Context context = new Context();
    ITermFactory f = context.getFactory();
    // The input is "say \"hi\" \\" with its quotes, and the result is say "hi" \.
    IStrategoString result = (IStrategoString) lifted179.instance.invoke(context, f.makeString("\"say \\\"hi\\\" \\\\\""));
    assertEquals("say \"hi\" \\", result.stringValue());
    assertNull(lifted179.instance.invoke(context, f.makeString("say")));
  }
}
