package org.garratec.lang;

import org.spoofax.interpreter.terms.IStrategoTerm;

/** The strategy id: succeeds with the term unchanged. */
public class _Id extends Strategy
{
  public static final _Id instance = new _Id();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return current;
  }
}
