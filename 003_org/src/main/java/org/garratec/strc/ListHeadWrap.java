/*
 * Turns a list into nested H boxes. A one-element list yields its element, and an empty list
 * yields strc.emptyListBox. A longer list becomes an outer H box with strc.outerHBoxOptions,
 * holding an inner box of the head followed by the wrapped tail. Non-list terms fail with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ListHeadWrap extends Strategy 
{ 
  public static final ListHeadWrap instance = new ListHeadWrap();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm originalTerm = term;
    IStrategoTerm singleElement = null;
    // a one-element list yields its element
    if(term.getTermType() == IStrategoTerm.LIST  && !((IStrategoList)term).isEmpty() )
    {
      singleElement = ((IStrategoList)term).head();
      IStrategoTerm rest = ((IStrategoList)term).tail();
      if(rest.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)rest).isEmpty() )
      {
        term = singleElement;
        return term;
      }
    }
    term = originalTerm;
    IStrategoTerm beforeEmptyCheck = term;
    if(term.getTermType() == IStrategoTerm.LIST  && ((IStrategoList)term).isEmpty() )
    {
      term = strc.emptyListBox;
      return term;
    }
    term = beforeEmptyCheck;
    IStrategoTerm head = null;
    IStrategoTerm tail = null;
    // otherwise wrap the head and the recursively processed tail in H boxes
    if(term.getTermType() == IStrategoTerm.LIST  && !((IStrategoList)term).isEmpty() )
    {
      head = ((IStrategoList)term).head();
      tail = ((IStrategoList)term).tail();
      // The recursion ends at the one-element tail, so its depth grows with list length. Example:
      // [a, b] recurses on [b], which returns b, giving H(outerHBoxOptions, [H(innerHBoxOptions,
      // [a | headSuffixBoxes]), b]).
      term = this.invoke(context, tail);
      if(term != null)
      {
        term = termFactory.makeAppl(Main._consH_2, strc.outerHBoxOptions, termFactory.makeListCons(termFactory.makeAppl(Main._consH_2, strc.innerHBoxOptions, termFactory.makeListCons(head, (IStrategoList)strc.headSuffixBoxes)), termFactory.makeListCons(term, (IStrategoList)strc.emptyTermList)));
        return term;
      }
    }
    return null;
  }
}
