/*
 * Calls fprintnl_0_0 on the tuple (conststderr0, [const367, term]) and returns whatever that call
 * returns, or null when it fails.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted716 extends Strategy
{ 
  public static final lifted716 instance = new lifted716();

  lifted716() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    
    // The list is built from its tail: term is consed onto the empty constNil2, then const367 goes
    // in front, so it comes first.
    term = factory.makeTuple(stratego_lib.conststderr0, factory.makeListCons(stratego_lib.const367, factory.makeListCons(term, (IStrategoList)stratego_lib.constNil2)));
    term = fprintnl_0_0.instance.invoke(context, term);
    if (term == null) return null;
    return term;
  }
}
