package org.garratec.stratego_lib;

import java.io.IOException;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * fclose: closes the stream that the input names and gives the name back; fails when none is open
 * or closing fails.
 */
public class fclose_0_0 extends Strategy
{
  public static final fclose_0_0 instance = new fclose_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    try
    {
      return context.closeStream(current) ? current : null;
    }
    catch (IOException e)
    {
      return null;
    }
  }
}
