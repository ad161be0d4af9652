/*
 * Unpacks a two-element tuple into path and name, then calls aux_$Source$Path$Name_0_2 with path
 * as the current term and name as both of its term arguments. A null from the callee fails the
 * whole match.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class SourcePathNamePair3 extends Strategy
{ 
  public static final SourcePathNamePair3 instance = new SourcePathNamePair3();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_name = null;
    IStrategoTerm var_path = null;
    IStrategoTerm t_0;
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) return null;
    var_path = term.getSubterm(0);
    t_0 = term.getSubterm(1);
    var_name = t_0;
    // Passing name twice binds both callee arguments to one and the same object.
    t_0 = org.garratec.tools.aux_$Source$Path$Name_0_2.instance.invoke(context, var_path, var_name, var_name);
    if (t_0 == null) return null;
    return t_0;
  }
}
