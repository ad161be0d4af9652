package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

/**
 * The congruence [h | t]: on a non-empty list, h rewrites the head and t the tail, which must stay
 * a list. The list's annotations are kept; anything else, or a failing h or t, fails.
 */
public class $Cons_2_0 extends Strategy
{
  public static final $Cons_2_0 instance = new $Cons_2_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy h, Strategy t)
  {
    if (current.getTermType() != IStrategoTerm.LIST || ((IStrategoList) current).isEmpty())
      return null;
    IStrategoTerm head = h.invoke(context, ((IStrategoList) current).head());
    if (head == null)
      return null;
    IStrategoTerm tail = t.invoke(context, ((IStrategoList) current).tail());
    IStrategoList checkedTail = tail == null ? null : Term.checkListTail(tail);
    if (checkedTail == null)
      return null;
    ITermFactory factory = context.getFactory();
    return factory.annotateTerm(factory.makeListCons(head, checkedTail), current.getAnnotations());
  }
}
