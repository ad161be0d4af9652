/*
 * Applies aux_$Imported$From_p__0_2 to the current term and the values of importedRefE and
 * importedRefF, in that order. It returns the result or null. Both references must be assigned
 * before invoke reads them.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6926 extends Strategy
{ 
  TermReference importedRefE;
  TermReference importedRefF;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Imported$From_p__0_2.instance.invoke(context, term, importedRefE.value, importedRefF.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
