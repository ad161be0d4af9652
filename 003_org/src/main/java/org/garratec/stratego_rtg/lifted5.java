/*
 * Wraps the current term t as Main._consProdRule_2(start, [t]), where start comes from startRef
 * and the list is built from t and the shared empty list. When startRef is unbound it returns null
 * instead.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5 extends Strategy 
{ 
  TermReference startRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
     ITermFactory factory = context.getFactory(); 
IStrategoTerm var_t = null;
    var_t = term;
    if(startRef.value == null) 
      return null;
    term = factory.makeAppl(Main._consProdRule_2, startRef.value, factory.makeListCons(var_t, (IStrategoList)stratego_rtg.constNil0));
    return term;
  }
}
