/*
 * Rewrites a GenDynRules term that holds exactly one dynamic-rule definition by trying seven
 * patterns in a fixed order and returning the first result that succeeds. An AddScopeLabel entry
 * becomes a CallT term directly. Each set, add or undefine entry, labelled or not, is rebuilt
 * around a plain DynRuleId and passed to $Split$Dynamic$Rule_1_0.instance with a bindings object
 * that carries the captured id and, for labelled forms, the label. All alternatives share the
 * local variable term, so each one restores it from a saved copy before matching. The frame pushed
 * on entry is popped with popOnSuccess when a result is found, or with popOnFailure just before
 * null is returned.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Strategy whose only behaviour is invoke; it keeps no per-call state in fields, so one shared
 * instance can serve every caller.
 */
public class $Split$Dynamic$Rule_0_0 extends Strategy 
{ 
  /**
   * Shared singleton through which callers reach this strategy; it is a plain public static field,
   * so reassigning it changes what every caller gets.
   */
  public static $Split$Dynamic$Rule_0_0 instance = new $Split$Dynamic$Rule_0_0();

  /**
   * Returns the rewritten term, or null when none of the seven alternatives applies. A null result
   * comes from the first failed check of the final labelled-undefine alternative, since each
   * earlier alternative falls through to the next on failure. Example:
   * GenDynRules([UndefineDynRule(DynRuleId(RDecT(f, [], [])), r)]) fails the first five
   * alternatives, and the sixth passes it to the helper.
   */
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    // Only the rewrite branches use the factory, to build new terms; pattern checks read the input
    // term without creating any.
    ITermFactory factory = context.getFactory();
    // Every exit below must balance this push: popOnSuccess at the single success exit at the end,
    // or popOnFailure before each return of null.
    context.push("SplitDynamicRule_0_0");
    // Saved input; each alternative matches against this original term, never against what an
    // earlier alternative built.
    IStrategoTerm tmp_term_0 = term;
    IStrategoTerm var_label = null;
    IStrategoTerm var_term = null;
    // Labelled block that each successful alternative breaks out of, which sends control straight
    // to popOnSuccess with the new term.
    BLOCK0: {
      // GenDynRules([AddScopeLabel(label, s)])
      if (term.getTermType() == IStrategoTerm.APPL && Main._consGenDynRules_1 == ((IStrategoAppl)term).getConstructor()) {
        // Subterm 0 of GenDynRules is the definition list; only a non-empty list can match, so
        // GenDynRules([]) fails every alternative.
        IStrategoTerm defs = term.getSubterm(0);
        if (defs.getTermType() == IStrategoTerm.LIST && !((IStrategoList)defs).isEmpty()) {
          // Only the head is examined; the tail check further down rejects any list with a second
          // element.
          IStrategoTerm def = ((IStrategoList)defs).head();
          if (def.getTermType() == IStrategoTerm.APPL
              && Main._consAddScopeLabel_2 == ((IStrategoAppl)def).getConstructor()) {
            // Label and body are captured before the tail is checked, but they are used only if
            // the list turns out to have exactly one element.
            var_label = def.getSubterm(0);
            var_term = def.getSubterm(1);
            IStrategoTerm rest = ((IStrategoList)defs).tail();
            // Requires an empty tail, so a two-element list such as [AddScopeLabel(a, s), x] falls
            // through to the next alternative.
            if (rest.getTermType() == IStrategoTerm.LIST && ((IStrategoList)rest).isEmpty()) {
              // Builds CallT(strc.constSVar19, strc.constNil9, [NoAnnoList(Str(label)), s]); the
              // captured label is wrapped as it is, and s becomes the second call argument. No
              // helper is called, so this alternative cannot fail after the match.
              term = factory.makeAppl(Main._consCallT_3, strc.constSVar19, strc.constNil9,
                  factory.makeListCons(factory.makeAppl(Main._consNoAnnoList_1,
                  factory.makeAppl(Main._consStr_1, var_label)),
                  factory.makeListCons(var_term, (IStrategoList)strc.constNil9)));
              break BLOCK0;
            }
          }
        }
      }
      // Undoes nothing here in practice, but keeps the same shape as later restores, where term
      // may already hold a null returned by the helper.
      term = tmp_term_0;
      // Snapshot that the next alternative restores from after its own attempt.
      IStrategoTerm tmp_term_1 = term;
      // Fresh reference for each alternative, so the null check below always binds the id on the
      // first pass and the match branch compares against nothing stale.
      TermReference setId = new TermReference();
      IStrategoTerm setSargs = null;
      IStrategoTerm setTargs = null;
      IStrategoTerm setRule = null;
      // Plain set: matches SetDynRule(DynRuleId(RDecT(id, sargs, targs)), rule) as the list's only
      // entry.
      SET: {
        // GenDynRules([SetDynRule(DynRuleId(RDecT(id, sargs, targs)), rule)])
        if (term.getTermType() == IStrategoTerm.APPL && Main._consGenDynRules_1 == ((IStrategoAppl)term).getConstructor()) {
          IStrategoTerm defs = term.getSubterm(0);
          if (defs.getTermType() == IStrategoTerm.LIST && !((IStrategoList)defs).isEmpty()) {
            IStrategoTerm def = ((IStrategoList)defs).head();
            if (def.getTermType() == IStrategoTerm.APPL
                && Main._consSetDynRule_2 == ((IStrategoAppl)def).getConstructor()) {
              IStrategoTerm ruleId = def.getSubterm(0);
              if (ruleId.getTermType() == IStrategoTerm.APPL
                  && Main._consDynRuleId_1 == ((IStrategoAppl)ruleId).getConstructor()) {
                IStrategoTerm ruleDec = ruleId.getSubterm(0);
                if (ruleDec.getTermType() == IStrategoTerm.APPL
                    && Main._consRDecT_3 == ((IStrategoAppl)ruleDec).getConstructor()) {
                  // Binds the id by reference identity first; a repeated binding would fall back
                  // to a structural match, and a mismatch leaves this alternative through break
                  // SET.
                  if (setId.value == null) {
                    setId.value = ruleDec.getSubterm(0);
                  } else if (setId.value != ruleDec.getSubterm(0)
                      && !setId.value.match(ruleDec.getSubterm(0))) {
                    break SET;
                  }
                  // Strategy and term arguments of the declaration are carried over unchanged into
                  // the rebuilt term.
                  setSargs = ruleDec.getSubterm(1);
                  setTargs = ruleDec.getSubterm(2);
                  setRule = def.getSubterm(1);
                  IStrategoTerm rest = ((IStrategoList)defs).tail();
                  // The extra id check means a declaration whose first subterm is null is never
                  // rebuilt.
                  if (rest.getTermType() == IStrategoTerm.LIST && ((IStrategoList)rest).isEmpty()
                      && setId.value != null) {
                    // Rebuilds the same shape from the captured parts as a fresh one-element list
                    // closed by strc.constNil9.
                    term = factory.makeAppl(Main._consGenDynRules_1,
                        factory.makeListCons(factory.makeAppl(Main._consSetDynRule_2,
                        factory.makeAppl(Main._consDynRuleId_1,
                        factory.makeAppl(Main._consRDecT_3, setId.value, setSargs, setTargs)),
                        setRule), (IStrategoList)strc.constNil9));
                    // The helper receives the id through this bindings object as the same
                    // TermReference, not as a copy of its value.
                    Split2Bindings new_context = new Split2Bindings();
                    new_context.id = setId;
                    // The helper may reject the term by returning null, which is why term is reset
                    // from the snapshot before the next alternative.
                    term = $Split$Dynamic$Rule_1_0.instance.invoke(context, term, new_context);
                    // Only a non-null helper result ends the search; otherwise control leaves the
                    // SET block and the next pattern is tried.
                    if (term != null) {
                      break BLOCK0;
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Discards a possible null left by the helper, putting the original input back in term.
      term = tmp_term_1;
      IStrategoTerm tmp_term_2 = term;
      // Label and id each get their own fresh reference so both can be handed to the helper after
      // the match.
      TermReference labeledSetLabel = new TermReference();
      TermReference labeledSetId = new TermReference();
      IStrategoTerm labeledSetSargs = null;
      IStrategoTerm labeledSetTargs = null;
      IStrategoTerm labeledSetRule = null;
      // Labelled set: same as the plain set, except that the rule id is
      // LabeledDynRuleId(RDecT(...), label).
      LABELED_SET: {
        // GenDynRules([SetDynRule(LabeledDynRuleId(RDecT(id, sargs, targs), label), rule)])
        if (term.getTermType() == IStrategoTerm.APPL && Main._consGenDynRules_1 == ((IStrategoAppl)term).getConstructor()) {
          IStrategoTerm defs = term.getSubterm(0);
          if (defs.getTermType() == IStrategoTerm.LIST && !((IStrategoList)defs).isEmpty()) {
            IStrategoTerm def = ((IStrategoList)defs).head();
            if (def.getTermType() == IStrategoTerm.APPL
                && Main._consSetDynRule_2 == ((IStrategoAppl)def).getConstructor()) {
              IStrategoTerm ruleId = def.getSubterm(0);
              if (ruleId.getTermType() == IStrategoTerm.APPL
                  && Main._consLabeledDynRuleId_2 == ((IStrategoAppl)ruleId).getConstructor()) {
                IStrategoTerm ruleDec = ruleId.getSubterm(0);
                if (ruleDec.getTermType() == IStrategoTerm.APPL
                    && Main._consRDecT_3 == ((IStrategoAppl)ruleDec).getConstructor()) {
                  if (labeledSetId.value == null) {
                    labeledSetId.value = ruleDec.getSubterm(0);
                  } else if (labeledSetId.value != ruleDec.getSubterm(0)
                      && !labeledSetId.value.match(ruleDec.getSubterm(0))) {
                    break LABELED_SET;
                  }
                  labeledSetSargs = ruleDec.getSubterm(1);
                  labeledSetTargs = ruleDec.getSubterm(2);
                  // The label is subterm 1 of LabeledDynRuleId, next to the declaration at subterm
                  // 0.
                  if (labeledSetLabel.value == null) {
                    labeledSetLabel.value = ruleId.getSubterm(1);
                  } else if (labeledSetLabel.value != ruleId.getSubterm(1)
                      && !labeledSetLabel.value.match(ruleId.getSubterm(1))) {
                    break LABELED_SET;
                  }
                  labeledSetRule = def.getSubterm(1);
                  IStrategoTerm rest = ((IStrategoList)defs).tail();
                  if (rest.getTermType() == IStrategoTerm.LIST && ((IStrategoList)rest).isEmpty()
                      && labeledSetId.value != null) {
                    // The rebuilt term uses a plain DynRuleId without the label, so the label
                    // reaches the helper only through the bindings passed below.
                    term = factory.makeAppl(Main._consGenDynRules_1,
                        factory.makeListCons(factory.makeAppl(Main._consSetDynRule_2,
                        factory.makeAppl(Main._consDynRuleId_1,
                        factory.makeAppl(Main._consRDecT_3, labeledSetId.value, labeledSetSargs, labeledSetTargs)),
                        labeledSetRule), (IStrategoList)strc.constNil9));
                    // Split3Bindings carries both id and label, unlike Split2Bindings, which
                    // carries only the id.
                    Split3Bindings new_context = new Split3Bindings();
                    new_context.id = labeledSetId;
                    new_context.label = labeledSetLabel;
                    // Same helper as the plain set case; the bindings class is what separates a
                    // labelled call from an unlabelled one.
                    term = $Split$Dynamic$Rule_1_0.instance.invoke(context, term, new_context);
                    if (term != null) {
                      break BLOCK0;
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Restores the original input before the add patterns are tried.
      term = tmp_term_2;
      IStrategoTerm tmp_term_3 = term;
      // Fresh id reference for the plain add alternative.
      TermReference addId = new TermReference();
      IStrategoTerm addSargs = null;
      IStrategoTerm addTargs = null;
      IStrategoTerm addRule = null;
      // Plain add: matches AddDynRule(DynRuleId(RDecT(id, sargs, targs)), rule) as the only entry.
      ADD: {
        // GenDynRules([AddDynRule(DynRuleId(RDecT(id, sargs, targs)), rule)])
        if (term.getTermType() == IStrategoTerm.APPL && Main._consGenDynRules_1 == ((IStrategoAppl)term).getConstructor()) {
          IStrategoTerm defs = term.getSubterm(0);
          if (defs.getTermType() == IStrategoTerm.LIST && !((IStrategoList)defs).isEmpty()) {
            IStrategoTerm def = ((IStrategoList)defs).head();
            if (def.getTermType() == IStrategoTerm.APPL
                && Main._consAddDynRule_2 == ((IStrategoAppl)def).getConstructor()) {
              IStrategoTerm ruleId = def.getSubterm(0);
              if (ruleId.getTermType() == IStrategoTerm.APPL
                  && Main._consDynRuleId_1 == ((IStrategoAppl)ruleId).getConstructor()) {
                IStrategoTerm ruleDec = ruleId.getSubterm(0);
                if (ruleDec.getTermType() == IStrategoTerm.APPL
                    && Main._consRDecT_3 == ((IStrategoAppl)ruleDec).getConstructor()) {
                  if (addId.value == null) {
                    addId.value = ruleDec.getSubterm(0);
                  } else if (addId.value != ruleDec.getSubterm(0)
                      && !addId.value.match(ruleDec.getSubterm(0))) {
                    break ADD;
                  }
                  addSargs = ruleDec.getSubterm(1);
                  addTargs = ruleDec.getSubterm(2);
                  addRule = def.getSubterm(1);
                  IStrategoTerm rest = ((IStrategoList)defs).tail();
                  if (rest.getTermType() == IStrategoTerm.LIST && ((IStrategoList)rest).isEmpty()
                      && addId.value != null) {
                    // The rebuilt term uses SetDynRule, not AddDynRule, so it has the same shape
                    // as in the plain set case. Only the Split4Bindings object passed next
                    // separates the two calls.
                    term = factory.makeAppl(Main._consGenDynRules_1,
                        factory.makeListCons(factory.makeAppl(Main._consSetDynRule_2,
                        factory.makeAppl(Main._consDynRuleId_1,
                        factory.makeAppl(Main._consRDecT_3, addId.value, addSargs, addTargs)),
                        addRule), (IStrategoList)strc.constNil9));
                    // Split4Bindings carries only the id, as in the plain set case.
                    Split4Bindings new_context = new Split4Bindings();
                    new_context.id = addId;
                    term = $Split$Dynamic$Rule_1_0.instance.invoke(context, term, new_context);
                    if (term != null) {
                      break BLOCK0;
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Restores the original input before the labelled add is tried.
      term = tmp_term_3;
      IStrategoTerm tmp_term_4 = term;
      // Label and id references for the labelled add, bound in the same order as in the labelled
      // set.
      TermReference labeledAddLabel = new TermReference();
      TermReference labeledAddId = new TermReference();
      IStrategoTerm labeledAddSargs = null;
      IStrategoTerm labeledAddTargs = null;
      IStrategoTerm labeledAddRule = null;
      LABELED_ADD: {
        // GenDynRules([AddDynRule(LabeledDynRuleId(RDecT(id, sargs, targs), label), rule)])
        if (term.getTermType() == IStrategoTerm.APPL && Main._consGenDynRules_1 == ((IStrategoAppl)term).getConstructor()) {
          IStrategoTerm defs = term.getSubterm(0);
          if (defs.getTermType() == IStrategoTerm.LIST && !((IStrategoList)defs).isEmpty()) {
            IStrategoTerm def = ((IStrategoList)defs).head();
            if (def.getTermType() == IStrategoTerm.APPL
                && Main._consAddDynRule_2 == ((IStrategoAppl)def).getConstructor()) {
              IStrategoTerm ruleId = def.getSubterm(0);
              if (ruleId.getTermType() == IStrategoTerm.APPL
                  && Main._consLabeledDynRuleId_2 == ((IStrategoAppl)ruleId).getConstructor()) {
                IStrategoTerm ruleDec = ruleId.getSubterm(0);
                if (ruleDec.getTermType() == IStrategoTerm.APPL
                    && Main._consRDecT_3 == ((IStrategoAppl)ruleDec).getConstructor()) {
                  if (labeledAddId.value == null) {
                    labeledAddId.value = ruleDec.getSubterm(0);
                  } else if (labeledAddId.value != ruleDec.getSubterm(0)
                      && !labeledAddId.value.match(ruleDec.getSubterm(0))) {
                    break LABELED_ADD;
                  }
                  labeledAddSargs = ruleDec.getSubterm(1);
                  labeledAddTargs = ruleDec.getSubterm(2);
                  if (labeledAddLabel.value == null) {
                    labeledAddLabel.value = ruleId.getSubterm(1);
                  } else if (labeledAddLabel.value != ruleId.getSubterm(1)
                      && !labeledAddLabel.value.match(ruleId.getSubterm(1))) {
                    break LABELED_ADD;
                  }
                  labeledAddRule = def.getSubterm(1);
                  IStrategoTerm rest = ((IStrategoList)defs).tail();
                  if (rest.getTermType() == IStrategoTerm.LIST && ((IStrategoList)rest).isEmpty()
                      && labeledAddId.value != null) {
                    // As with the plain add, the output uses SetDynRule with an unlabelled
                    // DynRuleId. Example: AddDynRule(LabeledDynRuleId(RDecT(f, a, b), l), r)
                    // becomes SetDynRule(DynRuleId(RDecT(f, a, b)), r), with l passed in the
                    // bindings.
                    term = factory.makeAppl(Main._consGenDynRules_1,
                        factory.makeListCons(factory.makeAppl(Main._consSetDynRule_2,
                        factory.makeAppl(Main._consDynRuleId_1,
                        factory.makeAppl(Main._consRDecT_3, labeledAddId.value, labeledAddSargs, labeledAddTargs)),
                        labeledAddRule), (IStrategoList)strc.constNil9));
                    // Split5Bindings carries id and label for the labelled add.
                    Split5Bindings new_context = new Split5Bindings();
                    new_context.id = labeledAddId;
                    new_context.label = labeledAddLabel;
                    term = $Split$Dynamic$Rule_1_0.instance.invoke(context, term, new_context);
                    if (term != null) {
                      break BLOCK0;
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Restores the original input before the undefine patterns are tried.
      term = tmp_term_4;
      IStrategoTerm tmp_term_5 = term;
      // Fresh id reference for the plain undefine alternative.
      TermReference undefineId = new TermReference();
      IStrategoTerm undefineSargs = null;
      IStrategoTerm undefineTargs = null;
      IStrategoTerm undefineRule = null;
      UNDEFINE: {
        // GenDynRules([UndefineDynRule(DynRuleId(RDecT(id, sargs, targs)), rule)])
        if (term.getTermType() == IStrategoTerm.APPL && Main._consGenDynRules_1 == ((IStrategoAppl)term).getConstructor()) {
          IStrategoTerm defs = term.getSubterm(0);
          if (defs.getTermType() == IStrategoTerm.LIST && !((IStrategoList)defs).isEmpty()) {
            IStrategoTerm def = ((IStrategoList)defs).head();
            if (def.getTermType() == IStrategoTerm.APPL
                && Main._consUndefineDynRule_2 == ((IStrategoAppl)def).getConstructor()) {
              IStrategoTerm ruleId = def.getSubterm(0);
              if (ruleId.getTermType() == IStrategoTerm.APPL
                  && Main._consDynRuleId_1 == ((IStrategoAppl)ruleId).getConstructor()) {
                IStrategoTerm ruleDec = ruleId.getSubterm(0);
                if (ruleDec.getTermType() == IStrategoTerm.APPL
                    && Main._consRDecT_3 == ((IStrategoAppl)ruleDec).getConstructor()) {
                  if (undefineId.value == null) {
                    undefineId.value = ruleDec.getSubterm(0);
                  } else if (undefineId.value != ruleDec.getSubterm(0)
                      && !undefineId.value.match(ruleDec.getSubterm(0))) {
                    break UNDEFINE;
                  }
                  undefineSargs = ruleDec.getSubterm(1);
                  undefineTargs = ruleDec.getSubterm(2);
                  undefineRule = def.getSubterm(1);
                  IStrategoTerm rest = ((IStrategoList)defs).tail();
                  if (rest.getTermType() == IStrategoTerm.LIST && ((IStrategoList)rest).isEmpty()
                      && undefineId.value != null) {
                    // Unlike the add cases, the undefine cases keep UndefineDynRule as the rebuilt
                    // constructor.
                    term = factory.makeAppl(Main._consGenDynRules_1,
                        factory.makeListCons(factory.makeAppl(Main._consUndefineDynRule_2,
                        factory.makeAppl(Main._consDynRuleId_1,
                        factory.makeAppl(Main._consRDecT_3, undefineId.value, undefineSargs, undefineTargs)),
                        undefineRule), (IStrategoList)strc.constNil9));
                    // Split6Bindings carries only the id for the plain undefine.
                    Split6Bindings new_context = new Split6Bindings();
                    new_context.id = undefineId;
                    term = $Split$Dynamic$Rule_1_0.instance.invoke(context, term, new_context);
                    if (term != null) {
                      break BLOCK0;
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Final alternative with no fallback: each failed check from here on pops the frame and
      // returns null instead of breaking to another pattern.
      term = tmp_term_5;
      // GenDynRules([UndefineDynRule(LabeledDynRuleId(RDecT(id, sargs, targs), label), rule)])
      TermReference labeledUndefineLabel = new TermReference();
      // Bound by the same pattern steps as the labelled alternatives above, but the code is
      // written as early returns instead of a labelled block.
      TermReference labeledUndefineId = new TermReference();
      IStrategoTerm labeledUndefineSargs = null;
      IStrategoTerm labeledUndefineTargs = null;
      IStrategoTerm labeledUndefineRule = null;
      // Reached by any non-GenDynRules term, since every earlier alternative also required this
      // constructor.
      if (term.getTermType() != IStrategoTerm.APPL || Main._consGenDynRules_1 != ((IStrategoAppl)term).getConstructor()) {
        context.popOnFailure();
        return null;
      }
      IStrategoTerm defs = term.getSubterm(0);
      // An empty definition list fails here, which makes it the overall failure result for
      // GenDynRules([]).
      if (defs.getTermType() != IStrategoTerm.LIST || ((IStrategoList)defs).isEmpty()) {
        context.popOnFailure();
        return null;
      }
      IStrategoTerm def = ((IStrategoList)defs).head();
      // Any head entry other than UndefineDynRule fails here, including an AddScopeLabel entry in
      // a list longer than one.
      if (def.getTermType() != IStrategoTerm.APPL
          || Main._consUndefineDynRule_2 != ((IStrategoAppl)def).getConstructor()) {
        context.popOnFailure();
        return null;
      }
      IStrategoTerm ruleId = def.getSubterm(0);
      // An unlabelled UndefineDynRule was already handled by the previous alternative; if the
      // helper rejected it there, it fails at this check.
      if (ruleId.getTermType() != IStrategoTerm.APPL
          || Main._consLabeledDynRuleId_2 != ((IStrategoAppl)ruleId).getConstructor()) {
        context.popOnFailure();
        return null;
      }
      IStrategoTerm ruleDec = ruleId.getSubterm(0);
      // The declaration inside the labelled id must be an RDecT with three subterms.
      if (ruleDec.getTermType() != IStrategoTerm.APPL || Main._consRDecT_3 != ((IStrategoAppl)ruleDec).getConstructor()) {
        context.popOnFailure();
        return null;
      }
      // The reference is fresh, so this first branch binds the id; the mismatch return below
      // belongs to the repeated-binding path.
      if (labeledUndefineId.value == null) {
        labeledUndefineId.value = ruleDec.getSubterm(0);
      } else if (labeledUndefineId.value != ruleDec.getSubterm(0) && !labeledUndefineId.value.match(ruleDec.getSubterm(0))) {
        context.popOnFailure();
        return null;
      }
      labeledUndefineSargs = ruleDec.getSubterm(1);
      labeledUndefineTargs = ruleDec.getSubterm(2);
      // Binds the label from LabeledDynRuleId subterm 1 in the same way.
      if (labeledUndefineLabel.value == null) {
        labeledUndefineLabel.value = ruleId.getSubterm(1);
      } else if (labeledUndefineLabel.value != ruleId.getSubterm(1) && !labeledUndefineLabel.value.match(ruleId.getSubterm(1))) {
        context.popOnFailure();
        return null;
      }
      labeledUndefineRule = def.getSubterm(1);
      IStrategoTerm rest = ((IStrategoList)defs).tail();
      // Enforces exactly one definition and a non-null id before anything is built.
      if (rest.getTermType() != IStrategoTerm.LIST || !((IStrategoList)rest).isEmpty() || labeledUndefineId.value == null) {
        context.popOnFailure();
        return null;
      }
      // Builds UndefineDynRule(DynRuleId(RDecT(id, sargs, targs)), rule) without the label, which
      // goes to the helper through Split7Bindings.
      term = factory.makeAppl(Main._consGenDynRules_1,
          factory.makeListCons(factory.makeAppl(Main._consUndefineDynRule_2,
          factory.makeAppl(Main._consDynRuleId_1,
          factory.makeAppl(Main._consRDecT_3, labeledUndefineId.value, labeledUndefineSargs, labeledUndefineTargs)), labeledUndefineRule),
          (IStrategoList)strc.constNil9));
      // Split7Bindings carries id and label for the labelled undefine.
      Split7Bindings new_context = new Split7Bindings();
      new_context.id = labeledUndefineId;
      new_context.label = labeledUndefineLabel;
      // The helper's result is the strategy's result; nothing else is tried after it.
      term = $Split$Dynamic$Rule_1_0.instance.invoke(context, term, new_context);
      // A helper rejection here fails the whole strategy, because no alternatives remain.
      if (term == null) {
        context.popOnFailure();
        return null;
      }
    }
    // Reached only after some alternative produced a non-null term, either by breaking out of
    // BLOCK0 or by falling off its end after the final alternative succeeded.
    context.popOnSuccess();
    return term;
  }
}
