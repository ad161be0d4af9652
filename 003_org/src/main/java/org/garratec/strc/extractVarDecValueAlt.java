/*
 * Same projection as extractVarDecValue: a DefaultVarDec or VarDec application yields its subterm
 * 0, and anything else fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * Returns the first subterm of a DefaultVarDec or VarDec term.
 */
final class extractVarDecValueAlt extends Strategy
{

  public static final extractVarDecValueAlt instance = new extractVarDecValueAlt();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    IStrategoTerm value = null;
    IStrategoTerm originalTerm = strategoTerm;
    IStrategoConstructor constructor = null;
    // A term that is not an application gets a null constructor, which matches neither case below
    // and so ends in failure.
    if(strategoTerm.getTermType() == IStrategoTerm.APPL) {
      constructor = ((IStrategoAppl)strategoTerm).getConstructor();
    } else {
      constructor = null;
    }
    // The do/while(false) works as a case switch: the first matching constructor breaks out, and
    // no match returns null. Constructor objects are compared by identity.
    do {
      if(constructor == Main._consDefaultVarDec_1) {
        value = strategoTerm.getSubterm(0);
        strategoTerm = value;
        break;
      }
      if(constructor == Main._consVarDec_2) {
        value = strategoTerm.getSubterm(0);
        strategoTerm = value;
        break;
      }
      return null;
    } while(false);
     
    return strategoTerm;
  }
}
