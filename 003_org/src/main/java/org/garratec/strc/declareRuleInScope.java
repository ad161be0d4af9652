/*
 * Registers the definition held in ruleDef as a dynamic rule keyed by its name and tagged with a
 * scope, then lifts it and collects its rules. The four TermReference fields are shared with the
 * caller. On first use, scopeName, ruleRef and rulesCache each bind to the computed term; later,
 * each must equal or match the new term, or the strategy fails with null. Bindings made before a
 * later step fails stay in place.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_set_rule_0_3;

final class declareRuleInScope extends Strategy
{

  TermReference scopeName;
  TermReference ruleDef;
  TermReference ruleRef;
  TermReference rulesCache;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    final ITermFactory termFactory = context.getFactory();
    IStrategoTerm defName = null;
    IStrategoTerm ruleName = null;
    IStrategoTerm ruleKey = null;
    IStrategoTerm ruleTarget = null;
    // ruleDef must already be bound; otherwise the strategy fails at once.
    if(ruleDef.value == null) return null;
    // The result of def_tvars_0_0 only feeds $Declare$Context$Vars_0_0, whose output is then
    // overwritten at the next step, so only their success matters.
    strategoTerm = def_tvars_0_0.instance.invoke(context, ruleDef.value);
    if(strategoTerm == null) return null;
    strategoTerm = $Declare$Context$Vars_0_0.instance.invoke(context, strategoTerm);
    if(strategoTerm == null || ruleDef.value == null) return null;
    strategoTerm = def_name_0_0.instance.invoke(context, ruleDef.value);
    if(strategoTerm == null) return null;
    // bind the definition name, or check it against the bound one
    do {
      if(scopeName.value == null) {
        scopeName.value = strategoTerm;
        break;
      }
      if(scopeName.value == strategoTerm) {
        break;
      }
      if(scopeName.value.match(strategoTerm)) {
        break;
      }
      return null;
    } while(false);
    defName = strategoTerm;
    ruleName = strc.declaredRuleName;
    ruleKey = strc.declaredRuleKey;
    ruleTarget = defName;
    strategoTerm = ruleTarget;
    if(scopeName.value == null) return null;
    // The stored value is the tuple (strc.declaredRuleTag, scope name), with the definition name
    // as target and strc.declaredRuleName and strc.declaredRuleKey as the other two arguments.
    strategoTerm = termFactory.makeTuple(strc.declaredRuleTag, scopeName.value);
    strategoTerm = dr_set_rule_0_3.instance.invoke(context, ruleTarget, ruleName, ruleKey, strategoTerm);
    if(strategoTerm == null) return null;
    strategoTerm = defName;
    if(ruleDef.value == null) return null;
    // Lifting starts again from ruleDef, not from the dr_set_rule_0_3 result.
    strategoTerm = lift_dynamic_rule_0_0.instance.invoke(context, ruleDef.value);
    if(strategoTerm == null) return null;
    // Same bind-or-compare step as for scopeName: the first call binds ruleRef, and later calls
    // accept only an identical or matching term.
    do {
      if(ruleRef.value == null) {
        ruleRef.value = strategoTerm;
        break;
      }
      if(ruleRef.value == strategoTerm) {
        break;
      }
      if(ruleRef.value.match(strategoTerm)) {
        break;
      }
      return null;
    } while(false);
    // get_rules_0_0 runs on the lifted term, and its result is both checked against rulesCache and
    // returned.
    strategoTerm = get_rules_0_0.instance.invoke(context, strategoTerm);
    if(strategoTerm == null) return null;
    do {
      if(rulesCache.value == null) {
        rulesCache.value = strategoTerm;
        break;
      }
      if(rulesCache.value == strategoTerm) {
        break;
      }
      if(rulesCache.value.match(strategoTerm)) {
        break;
      }
      return null;
    } while(false);
    return strategoTerm;
  }
}
