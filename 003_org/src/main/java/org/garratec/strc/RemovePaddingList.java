/*
 * Runs remove_padding_single_line_0_1 with the padding held in paddingRef, then prepends
 * strc.const819 to the resulting list. The result is null if the padding removal fails or if its
 * result is not a list.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class RemovePaddingList extends Strategy 
{ 
  /**
   * Must be assigned before invoke, since its value is read without a null check and passed as the
   * term argument of the padding removal.
   */
  TermReference paddingRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    ITermFactory factory = context.getFactory();
    IStrategoTerm svar_padding_removed = null;
    IStrategoTerm svar_old = null;

    svar_old = term;
    term = remove_padding_single_line_0_1.instance.invoke(context, term, paddingRef.value) ;
    if(term != null)
    {
      svar_padding_removed = term;
      term = svar_old;
      IStrategoList list = Term.checkListTail(svar_padding_removed);
      if(list != null)
      {
        term = factory.makeListCons(strc.const819, list);
        return term;
      }
    }
    return null;
  }
}
