/*
 * Splits a two-element tuple and calls aux_$Imported$From_p__0_2 with the first element as the
 * current term. The second element is passed as both of its term arguments. The callee's result,
 * or its null failure, is returned.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ImportedFromPair2 extends Strategy
{ 
  public static final ImportedFromPair2 instance = new ImportedFromPair2();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var__qualifiedDef = null;
    IStrategoTerm var__def = null;
    IStrategoTerm var_imp = null;
    IStrategoTerm t_0;
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) return null;
    var_imp = term.getSubterm(0);
    t_0 = term.getSubterm(1);
    var__qualifiedDef = t_0;
    // Subterm 1 is read again here, so var__qualifiedDef and var__def end up as the same object.
    t_0 = term.getSubterm(1);
    var__def = t_0;
    t_0 = org.garratec.tools.aux_$Imported$From_p__0_2.instance.invoke(context, var_imp, var__qualifiedDef, var__def);
    if (t_0 == null) return null;
    return t_0;
  }
}
