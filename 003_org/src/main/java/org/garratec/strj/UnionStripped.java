/*
 * Unions two lists with union_1_0, using StripAnnosEq as the element equality, so entries that
 * differ only in their annotations are kept once. Returns null when union_1_0 fails.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.union_1_0;

final class UnionStripped extends Strategy 
{ 

  public static final UnionStripped instance = new UnionStripped();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    result = union_1_0.instance.invoke(context, current, StripAnnosEq.instance);
    if(result == null) return null;
    return result;
  }
}
