/*
 * Accepts only a Scope application with two arguments, binding its names and body in references
 * shared with a fresh lifted_split_under_scope. That object runs under dr_scope_1_1 with the fixed
 * rule-name term constScopeRules. The result is rebuilt as Scope(names, newBody), where newBody
 * must be set by the lifted object during that run. Any other input, a failed scoped run, or an
 * unset names or newBody fails the strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_scope_1_1;

public class split_under_scope_1_0 extends Strategy 
{ 
   public static split_under_scope_1_0 instance = new split_under_scope_1_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy strategy) { 
  ITermFactory termFactory = context.getFactory();
    context.push("split_under_scope_1_0");
    final TermReference names = new TermReference();
    final TermReference body = new TermReference();
    final TermReference newBody = new TermReference();
    IStrategoTerm scope = null;
    IStrategoTerm ruleNames = null;
    IStrategoTerm scopeCopy = null;
    // Checks both the term type and the constructor identity; a non-application or any other
    // constructor goes to the failing else branch.
    if(term.getTermType() == IStrategoTerm.APPL && Main._consScope_2 == ((IStrategoAppl)term).getConstructor())
    {
      if(names.value == null)
      {
          names.value = term.getSubterm(0);
      } else
      if(names.value != term.getSubterm(0) && !names.value.match(term.getSubterm(0)))
      {
          context.popOnFailure(); return null;
      }
      if(body.value == null)
      {
          body.value = term.getSubterm(1);
      } else
      if(body.value != term.getSubterm(1) && !body.value.match(term.getSubterm(1)))
      {
          context.popOnFailure(); return null;
      }
      scope = term;
      scopeCopy = term;
      ruleNames = strc.constScopeRules;
      term = scopeCopy;
      final lifted_split_under_scope scopedSplit = new lifted_split_under_scope();
      scopedSplit.strategy = strategy;
      scopedSplit.names = names;
      scopedSplit.body = body;
      scopedSplit.newBody = newBody;
      // The result of dr_scope_1_1 is only a success test, since term is reset to scope and the
      // rebuilt term comes from the references.
      term = dr_scope_1_1.instance.invoke(context, term, scopedSplit, ruleNames);
      if(term != null)
      {
        term = scope;
        // names.value was bound above, so this test depends on the scoped run having set newBody.
        if(names.value != null && newBody.value != null)
          term = termFactory.makeAppl(Main._consScope_2, names.value, newBody.value);
        else { context.popOnFailure(); return null; }
      } else {
        context.popOnFailure(); return null;
      }
    } else {
      context.popOnFailure(); return null;
    }
    context.popOnSuccess();
    return term;
  }
}
