/*
 * Tries up to nineteen alternative strategies in a fixed order on the same input term and returns
 * the result of the first one that succeeds, or null when every one fails. Each alternative gets
 * some mix of the four strategy fields. Several also get small helper strategies, built just
 * before their call, that apply a field to each element of a list. The fields reach those helpers
 * by being copied into them, so they must be assigned before invoke runs. Order matters: an
 * earlier alternative that succeeds hides all later ones.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class lifted4096 extends Strategy 
{ 
  /**
   * Set from outside, like the next three fields. invoke only reads them and copies them into
   * fresh helpers, so a change made between calls reaches the next call's helpers but not helpers
   * already built.
   */
  Strategy matchStrategy;
  Strategy scopeStrategy;
  Strategy ruleStrategy;
  /**
   * Passed directly only to the two overlay alternatives, and copied into the rule-mapping helpers
   * built for Prim$T, Call$T and Call$Dynamic.
   */
  Strategy fallbackStrategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm result = term;
    // Each alternative overwrites result, so a copy of the term it saw is kept first. On null the
    // copy is put back, so the next alternative starts from the unchanged input rather than from a
    // failed result.
    IStrategoTerm labeledScopeInput = term;
    // A null return from a callee means failure. A non-null return is final and skips every
    // remaining alternative.
    result = $Labeled$Dyn$Rule$Scope$Id_2_0.instance.invoke(context, term, _Id.instance, scopeStrategy);
    if (result ==  null)
    {
      result = labeledScopeInput;
      IStrategoTerm addLabelInput = result;
      result = $Add$Label$Dyn$Rule$Id_2_0.instance.invoke(context, result, ruleStrategy, scopeStrategy);
      if (result ==  null)
      {
        result = addLabelInput;
        IStrategoTerm labeledIdInput = result;
        result = $Labeled$Dyn$Rule$Id_2_0.instance.invoke(context, result, ruleStrategy, scopeStrategy);
        if (result ==  null)
        {
          result = labeledIdInput;
          IStrategoTerm setMatchInput = result;
          result = $Set$Dyn$Rule$Match_2_0.instance.invoke(context, result, ruleStrategy, matchStrategy);
          if (result ==  null)
          {
            result = setMatchInput;
            IStrategoTerm undefineInput = result;
            result = $Undefine$Dyn$Rule_2_0.instance.invoke(context, result, ruleStrategy, matchStrategy);
            if (result ==  null)
            {
              result = undefineInput;
              IStrategoTerm addScopeLabelInput = result;
              result = $Add$Scope$Label_2_0.instance.invoke(context, result, _Id.instance, scopeStrategy);
              if (result ==  null)
              {
                result = addScopeLabelInput;
                IStrategoTerm dependsInput = result;
                // ruleStrategy fills two of the three strategy slots here, so both of those
                // positions are handled by the same strategy.
                result = $Set$Dyn$Rule$Depends_3_0.instance.invoke(context, result, ruleStrategy, ruleStrategy, scopeStrategy);
                if (result ==  null)
                {
                  result = dependsInput;
                  IStrategoTerm ruleInput = result;
                  result = $Rule_3_0.instance.invoke(context, result, matchStrategy, scopeStrategy, ruleStrategy);
                  if (result ==  null)
                  {
                    result = ruleInput;
                    IStrategoTerm ruleNoCondInput = result;
                    result = $Rule$No$Cond_2_0.instance.invoke(context, result, matchStrategy, scopeStrategy);
                    if (result ==  null)
                    {
                      result = ruleNoCondInput;
                      IStrategoTerm overlayInput = result;
                      result = $Overlay_3_0.instance.invoke(context, result, _Id.instance, _Id.instance, fallbackStrategy);
                      if (result ==  null)
                      {
                        result = overlayInput;
                        IStrategoTerm overlayNoArgsInput = result;
                        result = $Overlay$No$Args_2_0.instance.invoke(context, result, _Id.instance, fallbackStrategy);
                        if (result ==  null)
                        {
                          result = overlayNoArgsInput;
                          IStrategoTerm amInput = result;
                          result = $A$M_2_0.instance.invoke(context, result, ruleStrategy, matchStrategy);
                          if (result ==  null)
                          {
                            result = amInput;
                            IStrategoTerm primInput = result;
                            // Built only on this path, so an earlier success allocates nothing.
                            // The helper maps scopeStrategy over a list and fails if any element
                            // fails.
                            lifted4103 scopeMapPrim = new lifted4103();
                            scopeMapPrim.scopeStrategy = scopeStrategy;
                            result = $Prim_2_0.instance.invoke(context, result, _Id.instance, scopeMapPrim);
                            if (result ==  null)
                            {
                              result = primInput;
                              IStrategoTerm baInput = result;
                              result = $B$A_2_0.instance.invoke(context, result, ruleStrategy, scopeStrategy);
                              if (result ==  null)
                              {
                                result = baInput;
                                IStrategoTerm primTInput = result;
                                // Two helpers: one maps scopeStrategy over a list, the other maps
                                // ruleStrategy. Both get the current field values and are rebuilt
                                // on every call of invoke.
                                lifted4106 scopeMapPrimT = new lifted4106();
                                lifted4105 ruleMapPrimT = new lifted4105();
                                scopeMapPrimT.scopeStrategy = scopeStrategy;
                                ruleMapPrimT.fallbackStrategy = fallbackStrategy;
                                ruleMapPrimT.matchStrategy = matchStrategy;
                                ruleMapPrimT.ruleStrategy = ruleStrategy;
                                ruleMapPrimT.scopeStrategy = scopeStrategy;
                                result = $Prim$T_3_0.instance.invoke(context, result, _Id.instance, ruleMapPrimT, scopeMapPrimT);
                                if (result ==  null)
                                {
                                  result = primTInput;
                                  IStrategoTerm buildInput = result;
                                  result = $Build_1_0.instance.invoke(context, result, scopeStrategy);
                                  if (result ==  null)
                                  {
                                    result = buildInput;
                                    IStrategoTerm matchInput = result;
                                    result = $Match_1_0.instance.invoke(context, result, matchStrategy);
                                    if (result ==  null)
                                    {
                                      result = matchInput;
                                      IStrategoTerm callTInput = result;
                                      lifted4109 scopeMapCallT = new lifted4109();
                                      lifted4108 ruleMapCallT = new lifted4108();
                                      scopeMapCallT.scopeStrategy = scopeStrategy;
                                      ruleMapCallT.fallbackStrategy = fallbackStrategy;
                                      ruleMapCallT.matchStrategy = matchStrategy;
                                      ruleMapCallT.ruleStrategy = ruleStrategy;
                                      ruleMapCallT.scopeStrategy = scopeStrategy;
                                      result = $Call$T_3_0.instance.invoke(context, result, _Id.instance, ruleMapCallT, scopeMapCallT);
                                      if (result ==  null)
                                      {
                                        result = callTInput;
                                        // Last alternative. Its input is not saved because no
                                        // later alternative needs it. Unlike Call$T, it passes
                                        // scopeStrategy rather than _Id.instance as its first
                                        // argument.
                                        lifted4111 scopeMapCallDynamic = new lifted4111();
                                        lifted4110 ruleMapCallDynamic = new lifted4110();
                                        scopeMapCallDynamic.scopeStrategy = scopeStrategy;
                                        ruleMapCallDynamic.fallbackStrategy = fallbackStrategy;
                                        ruleMapCallDynamic.matchStrategy = matchStrategy;
                                        ruleMapCallDynamic.ruleStrategy = ruleStrategy;
                                        ruleMapCallDynamic.scopeStrategy = scopeStrategy;
                                        result = $Call$Dynamic_3_0.instance.invoke(context, result, scopeStrategy, ruleMapCallDynamic, scopeMapCallDynamic);
                                        if (result ==  null)
                                        {
                                          // Reached only when all nineteen alternatives returned
                                          // null, so the caller sees failure rather than the
                                          // input.
                                          return null;
                                        } 
                                      } 
                                    } 
                                  } 
                                } 
                              } 
                            } 
                          } 
                        } 
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // Holds the output of whichever alternative succeeded first. For example, if the first three
    // return null and Set$Dyn$Rule$Match returns T, every deeper block is skipped and T is
    // returned as is.
    return result;
  }
}
