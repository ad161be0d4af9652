/*
 * Applies $File_as_fd_1_0 to the input, passing a lifted2367 as its strategy argument. The new
 * lifted2367 shares this object's fdRef reference rather than a copy, so the bound descriptor is
 * the one it writes into.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted2366 extends Strategy
{ 
  TermReference fdRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    // A fresh instance is made on each call because it carries per-call state in fdRef.
    lifted2367 copyToFd = new lifted2367();
    copyToFd.fdRef = this.fdRef;
    term = $File_as_fd_1_0.instance.invoke(context, term, copyToFd);
    if (term == null) return null;
    return term;
  }
}
