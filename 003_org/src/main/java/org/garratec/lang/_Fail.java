/*
 * Strategy that fails on any term, because its no-argument invoke returns null; one instance is
 * shared.
 */
package org.garratec.lang;

import org.spoofax.interpreter.terms.IStrategoTerm;

/** The strategy fail: always fails. */
public class _Fail extends Strategy
{
  public static final _Fail instance = new _Fail();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return null;
  }
}
