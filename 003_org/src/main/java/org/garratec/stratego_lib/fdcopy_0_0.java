package org.garratec.stratego_lib;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * fdcopy: on a pair (in, out) of descriptors, copies all that is left to read from in to out and
 * gives the pair back; fails when either is no open stream of its kind or the copy fails.
 */
public class fdcopy_0_0 extends Strategy
{
  public static final fdcopy_0_0 instance = new fdcopy_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    if (current.getTermType() != IStrategoTerm.TUPLE || current.getSubtermCount() != 2)
      return null;
    Closeable in = context.getStream(current.getSubterm(0));
    Closeable out = context.getStream(current.getSubterm(1));
    if (!(in instanceof InputStream) || !(out instanceof OutputStream))
      return null;
    try
    {
      ((InputStream) in).transferTo((OutputStream) out);
      ((OutputStream) out).flush();
      return current;
    }
    catch (IOException e)
    {
      return null;
    }
  }
}
