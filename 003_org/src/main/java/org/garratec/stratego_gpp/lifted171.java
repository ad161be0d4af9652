/*
 * Turns a selector application into a four-element list: const177, the first subterm converted by
 * int_to_string_0_0, const176, and the second subterm, ending in constNil2. Non-selectors or a
 * failed conversion give null.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.int_to_string_0_0;

final class lifted171 extends Strategy 
{ 
  public static final lifted171 instance = new lifted171();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    
    IStrategoTerm index = null ;
    IStrategoTerm target = null ;
    
    if(term.getTermType() == IStrategoTerm.APPL && Main._consselector_2 == ((IStrategoAppl)term).getConstructor()){
    index = term.getSubterm(0);
    target = term.getSubterm(1);
    term = int_to_string_0_0.instance.invoke(context, index);
    if( term == null)
    {
      return null;
    }
    else
    {
      // Example: selector(3, t) becomes [const177, string form of 3, const176, t]. The list is
      // built from its tail inward, so constNil2 is the innermost cell.
      term = factory.makeListCons(stratego_gpp.const177, factory.makeListCons(term, factory.makeListCons(stratego_gpp.const176, factory.makeListCons(target, (IStrategoList)stratego_gpp.constNil2))));
      return term;
     } 
    }
    return null;
    }
}
