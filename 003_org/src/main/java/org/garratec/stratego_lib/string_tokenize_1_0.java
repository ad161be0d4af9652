package org.garratec.stratego_lib;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * string-tokenize(sep): a string cut at each character whose code sep succeeds on, as the list of
 * the non-empty pieces between them: "A=B" gives ["A","B"] with sep testing '='. Fails on a
 * non-string.
 */
public class string_tokenize_1_0 extends Strategy
{
  public static final string_tokenize_1_0 instance = new string_tokenize_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy sep)
  {
    if (current.getTermType() != IStrategoTerm.STRING)
      return null;
    ITermFactory factory = context.getFactory();
    List<IStrategoTerm> tokens = new ArrayList<>();
    int[] chars = ((IStrategoString) current).stringValue().codePoints().toArray();
    int start = 0;
    for (int i = 0; i <= chars.length; i++)
      if (i == chars.length || sep.invoke(context, factory.makeInt(chars[i])) != null)
      {
        if (i > start)
          tokens.add(factory.makeString(new String(chars, start, i - start)));
        start = i + 1;
      }
    return factory.makeList(tokens.toArray(new IStrategoTerm[0]));
  }
}
