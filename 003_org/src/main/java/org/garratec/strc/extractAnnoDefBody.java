/*
 * Projects an AnnoDef application onto its second subterm, the body, and fails with null for any
 * other term.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class extractAnnoDefBody extends Strategy
{

  public static final extractAnnoDefBody instance = new extractAnnoDefBody();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    IStrategoTerm body = null;
    // The constructor is compared by reference with Main._consAnnoDef_2, so only terms built with
    // that exact constructor object pass.
    if(strategoTerm.getTermType() == IStrategoTerm.APPL && Main._consAnnoDef_2 == ((IStrategoAppl)strategoTerm).getConstructor()) {
      body = strategoTerm.getSubterm(1);
      strategoTerm = body;
    } else {
      return null;
    }
     
    return strategoTerm;
  }
}
