/*
 * Applies the given strategies to a term that must be one of a fixed set of binding constructs.
 * Each construct's congruence is tried in turn, and the first success is returned. onBody goes to
 * the last argument of the two- and four-argument constructs, and onBinding fills every other
 * strategy argument. $L$Rule_1_0 instead gets a TboundinLRule carrying onBody, and
 * $Gen$Dyn$Rules_1_0 gets onBody alone. The order matters, because an earlier construct that
 * succeeds hides every later one.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class tboundin_3_0 extends Strategy 
{ 
  public static tboundin_3_0 instance = new tboundin_3_0(); 

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term , Strategy onBody , Strategy unused , Strategy onBinding ) { 
    context.push("tboundin_3_0");

    // Try each binding construct in turn, restoring the term after each failure
    IStrategoTerm beforeScope = term;
    // A failed congruence returns null, so each later attempt first restores term from the copy
    // saved before it.
    term = $Scope_2_0.instance.invoke(context, term, onBinding, onBody);
    if (term == null) {
      term = beforeScope;
      IStrategoTerm beforeLRule = term;
      // A fresh TboundinLRule is made on each call and given onBody before $L$Rule_1_0 runs it.
      TboundinLRule lRule = new TboundinLRule();
      lRule.onBody = onBody;
      term = $L$Rule_1_0.instance.invoke(context, term, lRule);
      if (term == null) {
        term = beforeLRule;
        IStrategoTerm beforeRDecT = term;
        term = $R$Dec$T_3_0.instance.invoke(context, term, onBinding, onBinding, onBinding);
        if (term == null) {
          term = beforeRDecT;
          IStrategoTerm beforeSDefT = term;
          term = $S$Def$T_4_0.instance.invoke(context, term, onBinding, onBinding, onBinding, onBody);
          if (term == null) {
            term = beforeSDefT;
            IStrategoTerm beforeExtSDef = term;
            term = $Ext$S$Def_3_0.instance.invoke(context, term, onBinding, onBinding, onBinding);
            if (term == null) {
              term = beforeExtSDef;
              IStrategoTerm beforeExtSDefInl = term;
              term = $Ext$S$Def$Inl_4_0.instance.invoke(context, term, onBinding, onBinding, onBinding, onBody);
              if (term == null) {
                term = beforeExtSDefInl;
                IStrategoTerm beforeRDefT = term;
                term = $R$Def$T_4_0.instance.invoke(context, term, onBinding, onBinding, onBinding, onBody);
                if (term == null) {
                  term = beforeRDefT;
                  IStrategoTerm beforeSecondExtSDefInl = term;
                  term = $Ext$S$Def$Inl_4_0.instance.invoke(context, term, onBinding, onBinding, onBinding,
                      onBody);
                  if (term == null) {
                    term = beforeSecondExtSDefInl;
                    IStrategoTerm beforeSecondExtSDef = term;
                    term = $Ext$S$Def_3_0.instance.invoke(context, term, onBinding, onBinding, onBinding);
                    if (term == null) {
                      term = beforeSecondExtSDef;
                      IStrategoTerm beforeDynRules = term;
                      IStrategoTerm beforeUndefine = term;
                      term = $Undefine$Dyn$Rule_2_0.instance.invoke(context, term, onBinding, onBody);
                      if (term == null) {
                        term = beforeUndefine;
                        IStrategoTerm beforeSet = term;
                        term = $Set$Dyn$Rule_2_0.instance.invoke(context, term, onBinding, onBody);
                        if (term == null) {
                          // From here on, the saved input is passed directly instead of first
                          // being reassigned to term.
                          term = $Add$Dyn$Rule_2_0.instance.invoke(context, beforeSet, onBinding, onBody);
                          if (term == null) {
                            // beforeDynRules and beforeUndefine hold the same input, so all four
                            // dynamic-rule attempts see the unchanged term.
                            term = $Gen$Dyn$Rules_1_0.instance.invoke(context, beforeDynRules, onBody);
                            if (term == null) {
                              // The frame is popped as a failure only when every alternative has
                              // failed.
                              context.popOnFailure();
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

    // Reached by whichever alternative succeeded first.
    context.popOnSuccess(); 
    return term;
   }
}
