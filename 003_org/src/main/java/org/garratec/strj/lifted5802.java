/*
 * Ignores its input term and works from three references. r_1011 must hold an ExprName whose first
 * argument is built with Id, and s_1011 must be bound. The value of s_1011 is escaped with
 * escape_0_0 and wrapped as a Lit literal. That literal is bound to t_1011, or checked against it
 * if t_1011 is already bound, and then returned. Any unbound reference, wrong shape, failed escape
 * or mismatch yields null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.escape_0_0;

/**
 * <pre>ExprName(Id(_)) ; !Lit(String([Chars(&lt;escape&gt;VALUE)]))</pre>
 */
@SuppressWarnings("all")
final class lifted5802 extends Strategy { 
   /**
    * These references must be assigned before invoke runs, because their value fields are read
    * without a null check on the reference itself.
    */
   TermReference r_1011;
   TermReference s_1011;
   TermReference t_1011;

   @Override
   public IStrategoTerm invoke(final Context context, IStrategoTerm term)
   {
       final ITermFactory termFactory = context.getFactory();
       if (r_1011.value != null) {
           term = r_1011.value;
           if (term.getTermType() == IStrategoTerm.APPL && Main._consExprName_1 == ((IStrategoAppl) term).getConstructor()) {
               IStrategoTerm id = term.getSubterm(0);
               // Only the Id constructor is tested here, and the name inside it is not compared
               // with anything.
               if (id.getTermType() == IStrategoTerm.APPL && Main._consId_1 == ((IStrategoAppl) id).getConstructor()
                       && s_1011.value != null) {
                   term = escape_0_0.instance.invoke(context, s_1011.value);
                   if (term != null) {
                       // strj.constNil4 is cast to IStrategoList and becomes the tail after the
                       // Chars term, so it must hold a list term or the cast throws.
                       term = termFactory.makeAppl(Main._consLit_1,
                               termFactory.makeAppl(Main._consString_1,
                               termFactory.makeListCons(termFactory.makeAppl(Main._consChars_1, term),
                               (IStrategoList) strj.constNil4)));
                       // If t_1011 already holds a literal built from a different escaped string,
                       // match fails and null is returned. An identical object passes without
                       // calling match.
                       if (t_1011.value == null) {
                           t_1011.value = term;
                       } else if (t_1011.value != term && !t_1011.value.match(term)) {
                           return null;
                       }
                       return term;
                   }
               }
           }
       }
       return null;
   }
}
