/*
 * The input is treated as a descriptor and compared with three numbers in turn. Each number comes
 * from a stratego_lib strategy applied to const502, is paired with the input and tested with
 * eq_0_0. The first match returns the input unchanged. If none matches, close_0_0 is applied to
 * the input and its result is returned, or null if that fails.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$S$T$D$E$R$R__$F$I$L$E$N$O_0_0;
import org.garratec.stratego_lib.$S$T$D$I$N__$F$I$L$E$N$O_0_0;
import org.garratec.stratego_lib.$S$T$D$O$U$T__$F$I$L$E$N$O_0_0;
import org.garratec.stratego_lib.close_0_0;
import org.garratec.stratego_lib.eq_0_0;

final class lifted2375 extends Strategy
{ 
  public static final lifted2375 instance = new lifted2375();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    // fd keeps the input, because term is reused for every lookup and comparison.
    IStrategoTerm fd = term;
    // The standard streams are returned unchanged; any other descriptor is closed
    term = $S$T$D$I$N__$F$I$L$E$N$O_0_0.instance.invoke(context, stratego_xtc.const502);
    // If a lookup fails, its comparison is skipped and the next one is tried, so a lookup failure
    // alone never fails the strategy.
    if (term != null) {
      term = factory.makeTuple(fd, term);
      term = eq_0_0.instance.invoke(context, term);
      if (term != null) return fd;
    }
    term = $S$T$D$O$U$T__$F$I$L$E$N$O_0_0.instance.invoke(context, stratego_xtc.const502);
    if (term != null) {
      term = factory.makeTuple(fd, term);
      term = eq_0_0.instance.invoke(context, term);
      if (term != null) return fd;
    }
    term = $S$T$D$E$R$R__$F$I$L$E$N$O_0_0.instance.invoke(context, stratego_xtc.const502);
    if (term != null) {
      term = factory.makeTuple(fd, term);
      term = eq_0_0.instance.invoke(context, term);
      if (term != null) return fd;
    }
    // Reached only after all three comparisons fail or are skipped.
    term = close_0_0.instance.invoke(context, fd);
    if (term == null) return null;
    return term;
  }
}
