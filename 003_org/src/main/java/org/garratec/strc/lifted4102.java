/*
 * Takes the two components of a pair and builds a CallT term from them, with the name and value
 * held in two shared cells. The argument list holds NoAnnoList(Str(name)), then the value, then
 * the first and second components. It fails if a component is missing or either cell is unbound.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.$Fst_0_0;
import org.garratec.stratego_lib.$Snd_0_0;

final class lifted4102 extends Strategy 
{ 
  /**
   * Both cells are filled by the enclosing strategy and read only here. An unbound one makes the
   * call fail instead of building a partial term.
   */
  TermReference nameRef;
  TermReference valueRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm extra = null;
    IStrategoTerm beforeFst = null;
    IStrategoTerm ctx = null;
    IStrategoTerm beforeSnd = null;
    beforeFst = term;
    term = $Fst_0_0.instance.invoke(context, term);
    if (term !=  null)
    {
      extra = term;
      // $Snd_0_0 must see the original pair, so the input saved before $Fst_0_0 is put back.
      term = beforeFst;
      beforeSnd = beforeFst;
      term = $Snd_0_0.instance.invoke(context, term);
      if (term !=  null)
      {
        ctx = term;
        term = beforeSnd;
        if (nameRef.value != null && valueRef.value != null)
        {
          // Example: input (e, c) with name n and value v gives CallT(constSVar21, constNil3,
          // [NoAnnoList(Str(n)), v, e, c]).
          term = termFactory.makeAppl(Main._consCallT_3, strc.constSVar21, strc.constNil3, termFactory.makeListCons(termFactory.makeAppl(Main._consNoAnnoList_1, termFactory.makeAppl(Main._consStr_1, nameRef.value)), termFactory.makeListCons(valueRef.value, termFactory.makeListCons(extra, termFactory.makeListCons(ctx, (IStrategoList) strc.constNil3)))));
          return term;
        } 
      } 
    } 
    return null;
  }
}
