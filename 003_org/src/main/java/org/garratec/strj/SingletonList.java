/*
 * Wraps the input in a one-element list by consing it onto strj.constNil10. That constant is cast
 * to IStrategoList, so it must hold a list term or the cast throws.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class SingletonList extends Strategy 
{ 

  public static final SingletonList instance = new SingletonList();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    ITermFactory factory = context.getFactory();
    IStrategoTerm result = null;
    result = factory.makeListCons(current, (IStrategoList)strj.constNil10);
    return result;
  }
}
