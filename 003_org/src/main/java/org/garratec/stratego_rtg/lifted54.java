/*
 * Matches a Main._consAppl_2 term and binds its two subterms to leftRef and rightRef and the whole
 * term to applRef. It converts the term with rtg_nested_tree_to_nonterm_0_0 and binds that result
 * to refRef. It then returns Main._consRef_1 applied to refRef's value.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted54 extends Strategy 
{ 
  TermReference leftRef;
  TermReference rightRef;
  TermReference applRef;
  TermReference refRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
     ITermFactory factory = context.getFactory(); 
IStrategoTerm original = null;
    if(term.getTermType() == IStrategoTerm.APPL) 
    { 
      if(Main._consAppl_2 == ((IStrategoAppl)term).getConstructor()) 
      { 
        // Each reference follows the same binding rule: an unbound one takes the value, while a
        // bound one must be identical or match, otherwise the strategy fails.
        if(leftRef.value == null)
          leftRef.value = term.getSubterm(0);
        else if(leftRef.value != term.getSubterm(0) && !leftRef.value.match(term.getSubterm(0))) 
          return null;
        if(rightRef.value == null)
          rightRef.value = term.getSubterm(1);
        else if(rightRef.value != term.getSubterm(1) && !rightRef.value.match(term.getSubterm(1))) 
          return null;
        original = term;
        if(applRef.value == null)
          applRef.value = term;
        else if(applRef.value != term && !applRef.value.match(term)) 
          return null;
        // Bindings made above stay in place if this call or a later match fails.
        term = rtg_nested_tree_to_nonterm_0_0.instance.invoke(context, term);
        if(term != null) 
        { 
          if(refRef.value == null)
            refRef.value = term;
          else if(refRef.value != term && !refRef.value.match(term)) 
            return null;
          term = original;
          if(refRef.value != null) 
          { 
            // After a successful match refRef keeps its earlier term, so that term, not the fresh
            // result, is wrapped.
            term = factory.makeAppl(Main._consRef_1, refRef.value);
             
            return term;
          } 
        } 
      } 
    } 
    return null;
  }
}
