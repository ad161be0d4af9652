/*
 * Ignores its input and builds _consH_2(constNil9, [first, _consS_1(name), last]) from three
 * shared references that the caller binds. The name is wrapped in _consS_1, while the first and
 * last values are inserted as they stand.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted2617 extends Strategy 
{ 
  TermReference firstRef;
  TermReference nameRef;
  TermReference lastRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    // All three references must already hold values; if any one is null the strategy fails with
    // null instead of building a partial term.
    if(firstRef.value != null && nameRef.value != null && lastRef.value != null)
    {
      term = factory.makeAppl(Main._consH_2, strc.constNil9,
               factory.makeListCons(firstRef.value,
               factory.makeListCons(factory.makeAppl(Main._consS_1, nameRef.value),
               factory.makeListCons(lastRef.value, (IStrategoList) strc.constNil9))));
    }
    else
    {
      return null;
    }

    return term;
  }
}
