package org.garratec.stratego_lib;

import java.util.Map;
import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * verbose-level: the verbosity from which a message of the severity shows. The severities are the
 * syslog ones as constructors without arguments: the error ones show from the default verbosity 1,
 * each later one a level higher. Any other term fails.
 */
public class verbose_level_0_0 extends Strategy
{
  public static final verbose_level_0_0 instance = new verbose_level_0_0();

  private static final Map<String, Integer> LEVELS = Map.of("Emergency", 1, "Alert", 1, "Critical", 1, "Error", 1,
      "Warning", 2, "Notice", 3, "Informational", 4, "Debug", 5);

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    if (current.getTermType() != IStrategoTerm.APPL || current.getSubtermCount() != 0)
      return null;
    Integer level = LEVELS.get(((IStrategoAppl) current).getConstructor().getName());
    return level == null ? null : context.getFactory().makeInt(level);
  }
}
