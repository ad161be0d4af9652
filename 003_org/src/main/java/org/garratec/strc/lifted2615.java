/*
 * Takes a non-empty list out of the input through TermListExtractor and binds its head and tail
 * into shared TermReference cells. It maps each tail element through lifted2616, which receives
 * the same nameRef, and builds a _consV_2 term on strc.constCons201 whose list is the head consed
 * onto the mapped tail. Because the references are shared with the caller, a cell that is already
 * bound must match the new value, or the strategy fails with null. For input [a, b], the result is
 * _consV_2(constCons201, [a, H(name, b)]).
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.map_1_0;

final class lifted2615 extends Strategy 
{ 
  /**
   * Handed to TermListExtractor as its source before each call.
   */
  TermReference source;
  TermReference tailRef;
  /**
   * Passed on to every lifted2616 mapper, so all mapped elements carry this same name.
   */
  TermReference nameRef;
  TermReference headRef;
  TermReference mappedRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm term_in = null;
    term_in = term;
    TermListExtractor extractor = new TermListExtractor();
    extractor.source = source;
    term = extractor.invoke(context, term);
    // A non-list or empty list fails here, before any reference is bound.
    if(term != null && term.getTermType() == IStrategoTerm.LIST && !((IStrategoList)term).isEmpty())
    {
      // Bind-or-match: an unbound cell takes the head; a bound one must be the same object or
      // match() it, else the strategy fails.
      if(headRef.value == null)
      {
        headRef.value = ((IStrategoList)term).head();
      }
      else if(headRef.value != ((IStrategoList)term).head() && !headRef.value.match(((IStrategoList)term).head()))
      {
        return null;
      }

      if(tailRef.value == null)
      {
        tailRef.value = ((IStrategoList)term).tail();
      }
      else if(tailRef.value != ((IStrategoList)term).tail() && !tailRef.value.match(((IStrategoList)term).tail()))
      {
        return null;
      }

      if(tailRef.value != null)
      {
        term = tailRef.value;
        // A new mapper is made on each call but shares nameRef, so its result depends on the
        // caller having bound the name.
        lifted2616 mapper = new lifted2616();
        mapper.nameRef = nameRef;
        // map_1_0 fails as a whole if lifted2616 fails on any element, for example when nameRef is
        // unbound.
        term = map_1_0.instance.invoke(context, term, mapper);
        if(term != null)
        {
          if(mappedRef.value == null)
          {
            mappedRef.value = term;
          }
          else if(mappedRef.value != term && !mappedRef.value.match(term))
          {
            return null;
          }

          // The original input is restored, but the returned term is built only from headRef and
          // mappedRef.
          term = term_in;
          if(headRef.value != null && mappedRef.value != null)
          {
            IStrategoList listtail;
            // When checkListTail yields null for the mapped value, no term is built and the
            // strategy returns null.
            listtail = Term.checkListTail(mappedRef.value);
            if(listtail != null)
            {
              term = factory.makeAppl(Main._consV_2, strc.constCons201, factory.makeListCons(headRef.value, listtail));
              return term;
            }
          }
        }
      }
    }
    return null;
  }
}
