/*
 * Mirrors HasLiftedSvars but gathers lifted tvars with collect_lifted_tvars_0_0. It succeeds with
 * the collected value only when that value is not an empty list, and returns null if extraction or
 * collection fails.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class HasLiftedTvars extends Strategy 
{ 

  public static final HasLiftedTvars instance = new HasLiftedTvars();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    ITermFactory factory = context.getFactory();
    IStrategoTerm result = null;
    IStrategoTerm x0 = null;
    current = factory.annotateTerm(current, Term.checkListAnnos(factory, strj.constNil10));
    result = current;
    // The re-annotated term, not the raw input, is what $Inner$Definition_0_0 sees.
    result = $Inner$Definition_0_0.instance.invoke(context, current);
    if(result == null) return null;
    result = collect_lifted_tvars_0_0.instance.invoke(context, result);
    if(result == null) return null;
    x0 = result;
    result = x0;
    // fails only on an empty list
    if(result.getTermType() == IStrategoTerm.LIST && ((IStrategoList)result).isEmpty())
    {
      return null;
    }
    return x0;
  }
}
