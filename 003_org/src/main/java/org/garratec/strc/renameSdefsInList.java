/*
 * Rewrites a three-element list by renaming the strategy definitions in its last element and keeps
 * the annotations of every list cell. For [a, b, c] it returns [a, b, c'], where c' is the renamed
 * third element. It fails with null for a term that is not a list, for any other length, or when
 * $Strategies_1_0 fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

/**
 * Matches a list of exactly three elements, applies rename-sdefs inside the
 * Strategies of the third element and rebuilds the list with its annotations.
 */
final class renameSdefsInList extends Strategy
{

  public static final renameSdefsInList instance = new renameSdefsInList();

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    final ITermFactory termFactory = context.getFactory();
    IStrategoTerm first = null;
    IStrategoTerm afterFirst = null;
    IStrategoTerm outerAnnos = null;
    IStrategoTerm second = null;
    IStrategoTerm afterSecond = null;
    IStrategoTerm secondAnnos = null;
    IStrategoTerm third = null;
    IStrategoTerm afterThird = null;
    IStrategoTerm thirdAnnos = null;
    IStrategoTerm renamedThird = null;
    // Each nesting level peels one cons cell and saves its annotations. outerAnnos belong to the
    // whole list, and secondAnnos and thirdAnnos belong to the tails that start at the second and
    // third element.
    if(strategoTerm.getTermType() == IStrategoTerm.LIST && !((IStrategoList)strategoTerm).isEmpty()) {
      first = ((IStrategoList)strategoTerm).head();
      afterFirst = ((IStrategoList)strategoTerm).tail();
      outerAnnos = strategoTerm.getAnnotations();
      strategoTerm = afterFirst;
      if(strategoTerm.getTermType() == IStrategoTerm.LIST && !((IStrategoList)strategoTerm).isEmpty()) {
        second = ((IStrategoList)strategoTerm).head();
        afterSecond = ((IStrategoList)strategoTerm).tail();
        secondAnnos = strategoTerm.getAnnotations();
        strategoTerm = afterSecond;
        if(strategoTerm.getTermType() == IStrategoTerm.LIST && !((IStrategoList)strategoTerm).isEmpty()) {
          third = ((IStrategoList)strategoTerm).head();
          afterThird = ((IStrategoList)strategoTerm).tail();
          thirdAnnos = strategoTerm.getAnnotations();
          // rename_sdefs_0_0 is the strategy argument. Only the third element is rewritten; first
          // and second are reused as they are.
          strategoTerm = $Strategies_1_0.instance.invoke(context, third, rename_sdefs_0_0.instance);
          if(strategoTerm != null) {
            renamedThird = strategoTerm;
            strategoTerm = afterThird;
            // The rest after the third element must be empty, so [a, b, c, d] fails here and [a,
            // b] has already failed above.
            if(strategoTerm.getTermType() == IStrategoTerm.LIST && ((IStrategoList)strategoTerm).isEmpty()) {
              // Rebuilding runs inside out, starting from the empty tail and adding the third,
              // second and first cells. Each cell gets the annotations saved at the same position,
              // and its result passes Term.checkListTail before the next cons; a null aborts with
              // failure.
              IStrategoList rebuiltTail = Term.checkListTail(strategoTerm);
              if(rebuiltTail != null) {
                strategoTerm = termFactory.annotateTerm(termFactory.makeListCons(renamedThird, rebuiltTail), Term.checkListAnnos(termFactory, thirdAnnos));
                rebuiltTail = Term.checkListTail(strategoTerm);
                if(rebuiltTail != null) {
                  strategoTerm = termFactory.annotateTerm(termFactory.makeListCons(second, rebuiltTail), Term.checkListAnnos(termFactory, secondAnnos));
                  rebuiltTail = Term.checkListTail(strategoTerm);
                  if(rebuiltTail != null) {
                    strategoTerm = termFactory.annotateTerm(termFactory.makeListCons(first, rebuiltTail), Term.checkListAnnos(termFactory, outerAnnos));
                    return strategoTerm;
                  }
                }
              }
            }
          }
        }
      }
    }
    return null;
  }
}
