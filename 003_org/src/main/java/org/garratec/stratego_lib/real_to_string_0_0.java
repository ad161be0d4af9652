package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * real-to-string: writes a real as a string. The runtime's factory makes no real terms (as for
 * SSL_addr), so there is never one to write and it fails on every term.
 */
public class real_to_string_0_0 extends Strategy
{
  public static final real_to_string_0_0 instance = new real_to_string_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return null;
  }
}
