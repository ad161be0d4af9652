/*
 * Runs an ordered choice over a long fixed list of strategies and returns the first non-null
 * result. Each alternative receives the term that invoke was given, not the output of an earlier
 * attempt. A failed attempt leaves term null, so the code restores term before making the next
 * call. There are two call shapes: the undefine_$... strategies take the term plus strc.const816,
 * and the new_$... strategies take the term, strc.const816 as the environment argument, and
 * strc.const816 again. The context is pushed once on entry and popped once on each of the two
 * exits.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * A stateless Strategy whose only behaviour is the ordered choice in invoke, so every call depends
 * only on its arguments and on what the invoked strategies do.
 */
public class DynamicCallsFragment extends Strategy 
{ 
  
  /**
   * Shared instance that callers use instead of constructing their own. The class declares no
   * instance fields, so every caller gets the same behaviour from this one object.
   */
  public static DynamicCallsFragment instance = new DynamicCallsFragment();

  
  /**
   * Returns the first non-null result produced by the alternatives in order, or null when every
   * one of them returns null. Null is the failure signal here, and each step below tests for
   * exactly that.
   */
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    // Must be balanced by exactly one popOnSuccess or popOnFailure before invoke returns. Both
    // return statements below pop first, so any new exit path has to do the same.
    context.push("DYNAMIC__CALLS_0_0_fragment_0");
    // Keeps the untouched input so each later alternative can start from it again. Without this
    // copy, a failed attempt would pass null into the next call.
    IStrategoTerm originalTerm = term;
    IStrategoTerm undefineEscapesTerm = null;

    // Per-alternative alias of the input. It always holds the same reference as originalTerm at
    // this point, because term has not been reassigned yet.
    undefineEscapesTerm = term;

    // First alternative. If it returns non-null, every nested block below is skipped, control
    // falls straight to popOnSuccess, and this result is returned unchanged.
    term = undefine_$Escapes_0_1.instance.invoke(context, undefineEscapesTerm, strc.const816);if(term == null)
    {
    // Reached only because the previous call returned null. Restoring the input here means this
    // alternative sees the same term the first one did.
    term = originalTerm;
    IStrategoTerm newEscapesInput = term;
    IStrategoTerm newEscapesEnv = null;
    IStrategoTerm newEscapesSubject = null;

    newEscapesInput = term;
    // The new_$ shape passes three terms: the subject, which is the current input, an environment
    // set to strc.const816, and strc.const816 again as the last argument.
    newEscapesEnv = strc.const816;newEscapesSubject = newEscapesInput;

    // Every new_$ call in this chain comes after the undefine_$ call with the same suffix and is
    // reached only if that one failed. For example, with input X: undefine_$Escapes returns null,
    // term is reset to X, and this call receives (X, const816, const816); if it returns Y, Y is
    // the result of invoke.
    term = new_$Escapes_0_2.instance.invoke(context, newEscapesSubject, newEscapesEnv, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineFrameOfTerm = null;

    undefineFrameOfTerm = term;

    // Order decides the outcome when more than one alternative would succeed on the same input.
    // Moving this call earlier or later can change which result is returned, not just how many
    // calls run.
    term = undefine_$Frame$Of_0_1.instance.invoke(context, undefineFrameOfTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineCallIsClosureTerm = null;

    undefineCallIsClosureTerm = term;

    term = undefine_$Call$Is$Closure_0_1.instance.invoke(context, undefineCallIsClosureTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineMatrixSeenBeforeTerm = null;

    undefineMatrixSeenBeforeTerm = term;

    term = undefine_$Matrix$Seen$Before_0_1.instance.invoke(context, undefineMatrixSeenBeforeTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineTopLevelTerm = null;

    undefineTopLevelTerm = term;

    term = undefine_$Top$Level_0_1.instance.invoke(context, undefineTopLevelTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineInlineCallTerm = null;

    undefineInlineCallTerm = term;

    // Like every undefine_$ step, this gets the original input, not whatever an earlier
    // alternative might have produced, since failures produce nothing to pass along.
    term = undefine_$Inline$Call_0_1.instance.invoke(context, undefineInlineCallTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm newInlineCallInput = term;
    IStrategoTerm newInlineCallEnv = null;
    IStrategoTerm newInlineCallSubject = null;

    newInlineCallInput = term;
    newInlineCallEnv = strc.const816;newInlineCallSubject = newInlineCallInput;

    // Paired with the undefine_$Inline$Call attempt just above. It is tried only when that attempt
    // returned null for this same input.
    term = new_$Inline$Call_0_2.instance.invoke(context, newInlineCallSubject, newInlineCallEnv, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineSubsArgCall1Term = null;

    undefineSubsArgCall1Term = term;

    term = undefine_$Subs$Arg$Call1_0_1.instance.invoke(context, undefineSubsArgCall1Term, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineSubsArgCall2Term = null;

    undefineSubsArgCall2Term = term;

    term = undefine_$Subs$Arg$Call2_0_1.instance.invoke(context, undefineSubsArgCall2Term, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineInlineStratTerm = null;

    undefineInlineStratTerm = term;

    term = undefine_$Inline$Strat_0_1.instance.invoke(context, undefineInlineStratTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineNotFreeTerm = null;

    undefineNotFreeTerm = term;

    term = undefine_$Not$Free_0_1.instance.invoke(context, undefineNotFreeTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineFooTerm = null;

    undefineFooTerm = term;

    term = undefine_$Foo_0_1.instance.invoke(context, undefineFooTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineBottomupToVarIsIdTerm = null;

    undefineBottomupToVarIsIdTerm = term;

    // Still inside the chain of nested failure blocks. Each level is entered only when every
    // alternative above it has returned null.
    term = undefine_$Bottomup$To$Var$Is$Id_0_1.instance.invoke(context, undefineBottomupToVarIsIdTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineReplaceTerm = null;

    undefineReplaceTerm = term;

    term = undefine_$Replace_0_1.instance.invoke(context, undefineReplaceTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineGuardTerm = null;

    undefineGuardTerm = term;

    term = undefine_$Guard_0_1.instance.invoke(context, undefineGuardTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineSeqOverLChoiceRTerm = null;

    undefineSeqOverLChoiceRTerm = term;

    term = undefine_$Seq$Over$L$Choice$R_0_1.instance.invoke(context, undefineSeqOverLChoiceRTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineSeqOverChoiceRTerm = null;

    undefineSeqOverChoiceRTerm = term;

    term = undefine_$Seq$Over$Choice$R_0_1.instance.invoke(context, undefineSeqOverChoiceRTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineElimVarTerm = null;

    undefineElimVarTerm = term;

    term = undefine_$Elim$Var_0_1.instance.invoke(context, undefineElimVarTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm newElimVarInput = term;
    IStrategoTerm newElimVarEnv = null;
    IStrategoTerm newElimVarSubject = null;

    newElimVarInput = term;
    newElimVarEnv = strc.const816;newElimVarSubject = newElimVarInput;

    // Three-argument call for the Elim$Var suffix, made after the matching undefine_$Elim$Var step
    // failed. The same strc.const816 value is passed both as the environment and as the last
    // argument.
    term = new_$Elim$Var_0_2.instance.invoke(context, newElimVarSubject, newElimVarEnv, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineNameToDefinitionTerm = null;

    undefineNameToDefinitionTerm = term;

    term = undefine_$Name$To$Definition_0_1.instance.invoke(context, undefineNameToDefinitionTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineDefNeededTerm = null;

    undefineDefNeededTerm = term;

    term = undefine_$Def$Needed_0_1.instance.invoke(context, undefineDefNeededTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineDefDeadTerm = null;

    undefineDefDeadTerm = term;

    term = undefine_$Def$Dead_0_1.instance.invoke(context, undefineDefDeadTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineBindingTerm = null;

    undefineBindingTerm = term;

    term = undefine_$Binding_0_1.instance.invoke(context, undefineBindingTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm newBindingInput = term;
    IStrategoTerm newBindingEnv = null;
    IStrategoTerm newBindingSubject = null;

    newBindingInput = term;
    newBindingEnv = strc.const816;newBindingSubject = newBindingInput;

    // Runs only after undefine_$Binding returned null. A non-null result here ends the search and
    // skips every Current$Term, Is$Closure and later alternative.
    term = new_$Binding_0_2.instance.invoke(context, newBindingSubject, newBindingEnv, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineCurrentTermTerm = null;

    undefineCurrentTermTerm = term;

    term = undefine_$Current$Term_0_1.instance.invoke(context, undefineCurrentTermTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineIsClosureTerm = null;

    undefineIsClosureTerm = term;

    term = undefine_$Is$Closure_0_1.instance.invoke(context, undefineIsClosureTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineMarkVarTerm = null;

    undefineMarkVarTerm = term;

    term = undefine_$Mark$Var_0_1.instance.invoke(context, undefineMarkVarTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineSameSigExtDefTerm = null;

    undefineSameSigExtDefTerm = term;

    term = undefine_$Same$Sig$Ext$Def_0_1.instance.invoke(context, undefineSameSigExtDefTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineVarToConst2Term = null;

    undefineVarToConst2Term = term;

    term = undefine_$Var$To$Const2_0_1.instance.invoke(context, undefineVarToConst2Term, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineVarToConst1Term = null;

    undefineVarToConst1Term = term;

    term = undefine_$Var$To$Const1_0_1.instance.invoke(context, undefineVarToConst1Term, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineMakeWarningTerm = null;

    undefineMakeWarningTerm = term;

    term = undefine_$Make$Warning_0_1.instance.invoke(context, undefineMakeWarningTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineContextTerm = null;

    undefineContextTerm = term;

    term = undefine_$Context_0_1.instance.invoke(context, undefineContextTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineCurrentDefinitionTerm = null;

    undefineCurrentDefinitionTerm = term;

    // This class name has no $ markers, unlike undefine_$Current$Def further down. The two are
    // separate classes and both are tried, each only if everything before it failed.
    term = undefine_current_definition_0_1.instance.invoke(context, undefineCurrentDefinitionTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineHoArgTerm = null;

    undefineHoArgTerm = term;

    term = undefine_$Ho$Arg_0_1.instance.invoke(context, undefineHoArgTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm newHoArgInput = term;
    IStrategoTerm newHoArgEnv = null;
    IStrategoTerm newHoArgSubject = null;

    newHoArgInput = term;
    newHoArgEnv = strc.const816;newHoArgSubject = newHoArgInput;

    // Three-argument call for the Ho$Arg suffix, reached after undefine_$Ho$Arg failed on the same
    // input.
    term = new_$Ho$Arg_0_2.instance.invoke(context, newHoArgSubject, newHoArgEnv, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineCallSignatureTerm = null;

    undefineCallSignatureTerm = term;

    term = undefine_$Call$Signature_0_1.instance.invoke(context, undefineCallSignatureTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineRenameVarTerm = null;

    undefineRenameVarTerm = term;

    term = undefine_$Rename$Var_0_1.instance.invoke(context, undefineRenameVarTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineExtDefinitionTerm = null;

    undefineExtDefinitionTerm = term;

    term = undefine_$Ext$Definition_0_1.instance.invoke(context, undefineExtDefinitionTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineOpArityTerm = null;

    undefineOpArityTerm = term;

    term = undefine_$Op$Arity_0_1.instance.invoke(context, undefineOpArityTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineDefinitionTerm = null;

    undefineDefinitionTerm = term;

    term = undefine_$Definition_0_1.instance.invoke(context, undefineDefinitionTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineRenameSVarTerm = null;

    undefineRenameSVarTerm = term;

    term = undefine_$Rename$S$Var_0_1.instance.invoke(context, undefineRenameSVarTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineConstructorNeededTerm = null;

    undefineConstructorNeededTerm = term;

    term = undefine_$Constructor$Needed_0_1.instance.invoke(context, undefineConstructorNeededTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineCurrentDefTerm = null;

    undefineCurrentDefTerm = term;

    // A distinct alternative from undefine_current_definition_0_1 above. When this line runs, that
    // one has already returned null for the input.
    term = undefine_$Current$Def_0_1.instance.invoke(context, undefineCurrentDefTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineLiftedRulesTerm = null;

    undefineLiftedRulesTerm = term;

    term = undefine_$Lifted$Rules_0_1.instance.invoke(context, undefineLiftedRulesTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineContextVarTerm = null;

    undefineContextVarTerm = term;

    term = undefine_$Context$Var_0_1.instance.invoke(context, undefineContextVarTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineIsCreatedTerm = null;

    undefineIsCreatedTerm = term;

    term = undefine_$Is$Created_0_1.instance.invoke(context, undefineIsCreatedTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineDrStampTerm = null;

    undefineDrStampTerm = term;

    term = undefine_$Dr$Stamp_0_1.instance.invoke(context, undefineDrStampTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineLeftHandSideTerm = null;

    undefineLeftHandSideTerm = term;

    term = undefine_$Left$Hand$Side_0_1.instance.invoke(context, undefineLeftHandSideTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineDRRenameVarTerm = null;

    undefineDRRenameVarTerm = term;

    term = undefine_$D$R$Rename$Var_0_1.instance.invoke(context, undefineDRRenameVarTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineCongDefinedTerm = null;

    undefineCongDefinedTerm = term;

    term = undefine_$Cong$Defined_0_1.instance.invoke(context, undefineCongDefinedTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineExpandOverlayInBuildTerm = null;

    undefineExpandOverlayInBuildTerm = term;

    term = undefine_$Expand$Overlay$In$Build_0_1.instance.invoke(context, undefineExpandOverlayInBuildTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineExpandOverlayInMatchTerm = null;

    undefineExpandOverlayInMatchTerm = term;

    term = undefine_$Expand$Overlay$In$Match_0_1.instance.invoke(context, undefineExpandOverlayInMatchTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineAddAppTerm = null;

    undefineAddAppTerm = term;

    term = undefine_$Add$App_0_1.instance.invoke(context, undefineAddAppTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineWithContextTerm = null;

    undefineWithContextTerm = term;

    term = undefine_$With$Context_0_1.instance.invoke(context, undefineWithContextTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineCheckConsNTerm = null;

    undefineCheckConsNTerm = term;

    term = undefine_$Check$Cons$N_0_1.instance.invoke(context, undefineCheckConsNTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineCheckConsErrorTerm = null;

    undefineCheckConsErrorTerm = term;

    term = undefine_$Check$Cons$Error_0_1.instance.invoke(context, undefineCheckConsErrorTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineCcHoArgTerm = null;

    undefineCcHoArgTerm = term;

    term = undefine_$Cc$Ho$Arg_0_1.instance.invoke(context, undefineCcHoArgTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineDefIsNeededTerm = null;

    undefineDefIsNeededTerm = term;

    term = undefine_$Def$Is$Needed_0_1.instance.invoke(context, undefineDefIsNeededTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineConstructorSigNeededTerm = null;

    undefineConstructorSigNeededTerm = term;

    term = undefine_$Constructor$Sig$Needed_0_1.instance.invoke(context, undefineConstructorSigNeededTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineModDefinitionTerm = null;

    undefineModDefinitionTerm = term;

    // The matching new_$Mod$Definition call does not follow directly. It comes several
    // alternatives later, after the Is$Local and Is$External steps and their new_$ counterparts.
    term = undefine_$Mod$Definition_0_1.instance.invoke(context, undefineModDefinitionTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineAlwaysNeededTerm = null;

    undefineAlwaysNeededTerm = term;

    term = undefine_$Always$Needed_0_1.instance.invoke(context, undefineAlwaysNeededTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineIsLocalTerm = null;

    undefineIsLocalTerm = term;

    term = undefine_$Is$Local_0_1.instance.invoke(context, undefineIsLocalTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineIsExternalTerm = null;

    undefineIsExternalTerm = term;

    term = undefine_$Is$External_0_1.instance.invoke(context, undefineIsExternalTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm newIsExternalInput = term;
    IStrategoTerm newIsExternalEnv = null;
    IStrategoTerm newIsExternalSubject = null;

    newIsExternalInput = term;
    newIsExternalEnv = strc.const816;newIsExternalSubject = newIsExternalInput;

    // Immediately follows undefine_$Is$External. Unlike most pairs, the new_$ calls for
    // Is$External, Is$Local and Mod$Definition are grouped together after their undefine_$ steps.
    term = new_$Is$External_0_2.instance.invoke(context, newIsExternalSubject, newIsExternalEnv, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm newIsLocalInput = term;
    IStrategoTerm newIsLocalEnv = null;
    IStrategoTerm newIsLocalSubject = null;

    newIsLocalInput = term;
    newIsLocalEnv = strc.const816;newIsLocalSubject = newIsLocalInput;

    // Its undefine_$Is$Local counterpart ran earlier in the chain, and several other alternatives
    // that also failed sit between the two.
    term = new_$Is$Local_0_2.instance.invoke(context, newIsLocalSubject, newIsLocalEnv, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm newModDefinitionInput = term;
    IStrategoTerm newModDefinitionEnv = null;
    IStrategoTerm newModDefinitionSubject = null;

    newModDefinitionInput = term;
    newModDefinitionEnv = strc.const816;newModDefinitionSubject = newModDefinitionInput;

    // Last of the three grouped new_$ calls. It is tried only when every earlier alternative,
    // including undefine_$Mod$Definition, has returned null.
    term = new_$Mod$Definition_0_2.instance.invoke(context, newModDefinitionSubject, newModDefinitionEnv, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineModConstructorTerm = null;

    undefineModConstructorTerm = term;

    term = undefine_$Mod$Constructor_0_1.instance.invoke(context, undefineModConstructorTerm, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm newModConstructorInput = term;
    IStrategoTerm newModConstructorEnv = null;
    IStrategoTerm newModConstructorSubject = null;

    newModConstructorInput = term;
    newModConstructorEnv = strc.const816;newModConstructorSubject = newModConstructorInput;

    // Paired with undefine_$Mod$Constructor directly above. It is the last three-argument call
    // before the final alternative.
    term = new_$Mod$Constructor_0_2.instance.invoke(context, newModConstructorSubject, newModConstructorEnv, strc.const816);if(term == null)
    {
    term = originalTerm;
    IStrategoTerm undefineModOverlayTerm = null;

    undefineModOverlayTerm = term;

    // Final alternative, and its result decides the outcome: non-null goes to the success exit,
    // null goes to the failure branch. Adding another alternative means nesting one more if block
    // here and adding one more closing brace to the run that follows the failure branch.
    term = undefine_$Mod$Overlay_0_1.instance.invoke(context, undefineModOverlayTerm, strc.const816);if(term == null)
    {

       // Reached only when every alternative returned null. The context is popped on the failure
       // path before null is reported to the caller.
       context.popOnFailure();
       return null;

    }}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}
    // Reached only when some alternative returned non-null. term then holds that alternative's
    // result, not the original input.
    context.popOnSuccess();
    // Hands back the first successful result as is. No further processing is applied to it after
    // the choice.
    return term;
  }
}
