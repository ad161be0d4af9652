/*
 * Matches a one-element list and returns it rebuilt with the same list annotations, binding its
 * element to the shared bound reference. The element is first offered to cf_1_0 with a lifted444
 * binder; only if that fails is the element bound directly.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted443 extends Strategy 
{ 
	TermReference bound;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{ 
		ITermFactory factory = context.getFactory();
		IStrategoTerm head = null;
		IStrategoTerm tail = null;
		IStrategoTerm newHead = null;
		IStrategoTerm nil = null;
		IStrategoTerm annos = null;

		// An empty list or a non-list fails at once.
		if (current.getTermType() == IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
		{
			head = ((IStrategoList)current).head();

			tail = ((IStrategoList)current).tail();

			IStrategoList listAnnotations = current.getAnnotations();

			annos = listAnnotations;

			current = head;

			IStrategoTerm headBackup = current;

			lifted444 binder = new lifted444();

			binder.bound = bound;

			// On success, the new head is cf_1_0's result rather than the original element.
			current = cf_1_0.instance.invoke(context, current, binder);

			// not a cf(...) term: bind the element itself
			if (current == null)
			{
				current = headBackup;

				// A bound value must be the same object or structurally match the element;
				// otherwise the strategy fails.
				if (bound.value == null)
				{
					bound.value = current;
				}
				else if (bound.value != current && !bound.value.match(current))
				{
					return null;
				}
			}

			newHead = current;

			current = tail;

			// The tail must be empty, so lists with two or more elements fail. For example, [x]
			// gives [x'] while [x, y] gives null.
			if (current.getTermType() == IStrategoTerm.LIST && ((IStrategoList)current).isEmpty())
			{
				nil = current;

				IStrategoList nilTail = Term.checkListTail(nil);
				if (nilTail != null)
				{
					current = factory.annotateTerm(factory.makeListCons(newHead, nilTail), Term.checkListAnnos(factory, annos));

					return current;
				}
			}
		}

		return null;
	}
}
