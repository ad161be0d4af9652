/*
 * Runs pass_includes_0_0 on the input and prepends strc.const906 to the list it returns. For
 * example, an includes result [a, b] becomes [const906, a, b].
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted2627 extends Strategy 
{ 
  public static final lifted2627 instance = new lifted2627();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm includes = null;
    IStrategoTerm term_in = null;
    term_in = term;
    term = pass_includes_0_0.instance.invoke(context, term);
    // A failure of pass_includes_0_0 fails the whole strategy with null.
    if(term == null) { return null; }
    includes = term;
    term = term_in;
    IStrategoList listtail;
    // When checkListTail yields null for the includes result, nothing is prepended and the
    // strategy fails.
    listtail = Term.checkListTail(includes);
    if(listtail == null)
    {
      return null;
    }
    else
    {
      term = factory.makeListCons(strc.const906, listtail);
    }

    return term;
  }
}
