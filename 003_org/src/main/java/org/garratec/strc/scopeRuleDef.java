/*
 * Runs the renaming step inside a dynamic-rule scope through dr_scope_1_1, naming the scoped rule
 * by strc.scopedRuleName. The strategy run in the scope is a tryRenameCallInScope that shares this
 * strategy's four references.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_scope_1_1;

final class scopeRuleDef extends Strategy
{

  TermReference scopeName;
  TermReference ruleDef;
  TermReference ruleRef;
  TermReference rulesCache;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    IStrategoTerm scopedRule = null;
    IStrategoTerm savedTerm = null;
    savedTerm = strategoTerm;
    scopedRule = strc.scopedRuleName;
    strategoTerm = savedTerm;
    // A fresh instance on each call, not the static one, so its fields point at the same
    // TermReference objects this strategy holds.
    final tryRenameCallInScope scoped = new tryRenameCallInScope();
    scoped.scopeName = scopeName;
    scoped.ruleDef = ruleDef;
    scoped.ruleRef = ruleRef;
    scoped.rulesCache = rulesCache;
    strategoTerm = dr_scope_1_1.instance.invoke(context, strategoTerm, scoped, scopedRule);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
