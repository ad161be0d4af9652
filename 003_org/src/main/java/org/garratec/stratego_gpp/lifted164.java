/*
 * Wraps a fresh lifted165, which shares bindingRef, in try_1_0 and applies it to the box term,
 * returning that call's result or null.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.try_1_0;

final class lifted164 extends Strategy 
{ 
  TermReference bindingRef;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm box)
  {
    Strategy instantiate = new lifted165();
    ((lifted165)instantiate).bindingRef = bindingRef;
    IStrategoTerm result = try_1_0.instance.invoke(context, box, instantiate);
    if (result != null)
    {
      return result;
    }
    return null;
  }
}
