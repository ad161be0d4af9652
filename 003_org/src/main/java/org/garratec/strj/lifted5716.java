/*
 * Wraps the input term as the identifier of a single variable declarator inside a field
 * declaration whose type is strj.constClassOrInterfaceType1.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5716 extends Strategy 
{
  public static final lifted5716 instance = new lifted5716();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm result1 = null;
    result1 = factory.makeAppl(Main._consVarDec_1, factory.makeAppl(Main._consId_1, term));
    // strj.constNil10 serves both as the field's first argument and as the tail of the one-element
    // declarator list.
    result1 = factory.makeAppl(Main._consFieldDec_3, strj.constNil10, strj.constClassOrInterfaceType1, factory.makeListCons(result1, (IStrategoList)strj.constNil10));
    return result1;
  }
}
