/*
 * Discards its input and returns what newname_0_0 builds from strc.const1375. It fails with null
 * whenever that call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.newname_0_0;

final class lifted3649 extends Strategy 
{ public static final lifted3649 instance = new lifted3649();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { term = newname_0_0.instance.invoke(context, strc.const1375);
    if(term == null) return null;
    return term;
  }
}
