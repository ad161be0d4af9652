/*
 * Matches a two-element tuple and uses the SSL_get_constructor primitive to check that its second
 * element has the empty constructor name. It then fetches that element's arguments with
 * SSL_get_arguments and calls aux_rtgfc_$Tuple$User$Type_0_5 on the tuple's first element. The
 * helper receives both nonterminal values, the inner term, its argument list and the inner term
 * again as prod. Any failed step returns null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted232 extends Strategy  {
   TermReference leftNonterm;
   TermReference rightNonterm;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      IStrategoTerm cons = null;
      IStrategoTerm prod = null;
      match: { boolean matched;
         matched = term.getTermType() == IStrategoTerm.TUPLE;
         if(!matched) break match;
         matched = term.getSubtermCount() == 2;
         if(!matched) break match;
         cons = term.getSubterm(0);
         final IStrategoTerm appl = term.getSubterm(1);
         prod = appl;
         // a tuple has the empty string as constructor name
         final IStrategoTerm constructor = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[] {appl});
         // If the primitive does not yield a string term, the match fails before the cast.
         matched = constructor.getTermType() == IStrategoTerm.STRING;
         if(!matched) break match;
         matched = "".equals(((IStrategoString)constructor).stringValue());
         if(!matched) break match;
         final IStrategoTerm list = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES, new IStrategoTerm[] {appl});
         // For the pair (c, (x, y)) the helper runs on c with left, right, (x, y), [x, y], (x, y).
         term = aux_rtgfc_$Tuple$User$Type_0_5.instance.invoke(context, cons, leftNonterm.value, rightNonterm.value, appl, list, prod);
         if(term == null) break match;
         return term;
      }
      return null;
   }
}
