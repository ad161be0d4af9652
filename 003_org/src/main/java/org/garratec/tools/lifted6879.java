/*
 * Accepts only a two-element tuple whose second element is Ref(Nonterm(sort)). It passes the first
 * element, the sort and the whole Ref term to aux_$Option$Tree2$Sort_0_2, and any other shape
 * fails with null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6879 extends Strategy 
{ 
  public static final lifted6879 instance = new lifted6879();

 
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm first, sort, scope;
    first = sort = scope = null;
 
    // match (first, Ref(Nonterm(sort)))
    if(term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) return null; 
    if(true) { 
      first = term.getSubterm(0);
      scope = term.getSubterm(1);
      // scope keeps the entire Ref term, not its argument. Constructors are compared by reference
      // against the constants in Main.
      if(!(scope.getTermType() == IStrategoTerm.APPL && Main._consRef_1 == ((IStrategoAppl)scope).getConstructor())) return null;
      if(true) { 
        IStrategoTerm sort_1 = scope.getSubterm(0);
        if(!(sort_1.getTermType() == IStrategoTerm.APPL && Main._consNonterm_1 == ((IStrategoAppl)sort_1).getConstructor())) return null;
        if(true) { 
          sort = sort_1.getSubterm(0);
        } 
      } 
    } 
    // For (x, Ref(Nonterm(S))), the helper receives x, S and Ref(Nonterm(S)).
    term = aux_$Option$Tree2$Sort_0_2.instance.invoke(context, first, sort, scope);
    if(term == null) return null;
    return term;
  }
}
