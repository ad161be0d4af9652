/*
 * Matches a one-element list whose element is a selector application and records that element's
 * second subterm in selectorValue, or checks it against the term already held there; the list
 * itself is returned on success.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted152 extends Strategy 
{ 
  /**
   * Null means unbound, so the first successful call binds it; after that, every call must supply
   * a matching subterm.
   */
  TermReference selectorValue;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm selectors)
  {
    if(selectors.getTermType() == IStrategoTerm.LIST && !((IStrategoList)selectors).isEmpty()){
            IStrategoTerm head = ((IStrategoList)selectors).head();
      if(head.getTermType() == IStrategoTerm.APPL && Main._consselector_2 == ((IStrategoAppl)head).getConstructor()){
        // bind the selector's second subterm, or require it to match the existing binding
        if (selectorValue.value == null)
        {
        	selectorValue.value = head.getSubterm(1);
        }
        else
        if (selectorValue.value == head.getSubterm(1) || selectorValue.value.match(head.getSubterm(1)))
        {
        
        }
        else
        {
        	return null;
        }
            // The binding above is made before the tail is checked, so a list like [selector(a,
            // b), x] returns null yet leaves selectorValue bound to b.
            IStrategoTerm tail = ((IStrategoList)selectors).tail();
      if(tail.getTermType() == IStrategoTerm.LIST && ((IStrategoList)tail).isEmpty()){
      return selectors;
      }
      }
      }
    return null;
    }
}
