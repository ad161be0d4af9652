/*
 * Ignores its input and calls fclose_0_0 on the stream held in the shared reference, returning
 * that call's result. An unbound stream fails with null without any call.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.fclose_0_0;

final class lifted2629 extends Strategy 
{ 
  /**
   * Shared with the code that opened or used the stream, and read only here.
   */
  TermReference stream;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if(stream.value != null)
    {
      term = fclose_0_0.instance.invoke(context, stream.value);
      if(term == null) { return null; }
    }
    else
    {
      return null;
    }

    return term;
  }
}
