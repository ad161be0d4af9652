/*
 * Turns a (name, strategy arity, term arity) tuple into one string and then checks the body inside
 * a dynamic-rule scope. The string is built from the name, strc.nameAritySeparator, the strategy
 * arity as text, strc.aritySeparator, the term arity as text and the elements of
 * strc.signatureSuffix, joined by concat_strings_0_0. dr_scope_1_1 then applies
 * ConstructorCheckScope to the body, scoping the rule names in strc.constructorCheckRuleNames. The
 * scope object is handed the same kind and signature references that this method holds.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.concat_strings_0_0;
import org.garratec.stratego_lib.dr_scope_1_1;
import org.garratec.stratego_lib.int_to_string_0_0;

public class check_constructors_p__0_2 extends Strategy
{
  public static check_constructors_p__0_2 instance = new check_constructors_p__0_2();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm signature, IStrategoTerm kind)
  {
    ITermFactory tf = context.getFactory();
    // The kind is wrapped in a TermReference so the scope object receives the holder, not just the
    // value.
    TermReference kindRef = new TermReference(kind);
    context.push("check_constructors_p__0_2");
    TermReference signatureRef = new TermReference();
    IStrategoTerm input = term;
    term = signature;
    // signature is a (name, strategy arity, term arity) tuple
    if (term.getTermType() == 7 && term.getSubtermCount() == 3)
    {
      IStrategoTerm name = term.getSubterm(0);
      IStrategoTerm strategyArity = term.getSubterm(1);
      IStrategoTerm termArity = term.getSubterm(2);
      term = int_to_string_0_0.instance.invoke(context, strategyArity);
      if (term != null)
      {
        IStrategoTerm strategyArityString = term;
        term = int_to_string_0_0.instance.invoke(context, termArity);
        if (term != null)
        {
          // signatureSuffix is cast to IStrategoList and becomes the tail, so it must be a list.
          // For name "f" with arities 1 and 2, the list holds "f", the first separator, "1", the
          // second separator, "2" and then the suffix elements.
          term = tf.makeListCons(name,
                  tf.makeListCons(strc.nameAritySeparator,
                  tf.makeListCons(strategyArityString,
                  tf.makeListCons(strc.aritySeparator,
                  tf.makeListCons(term, (IStrategoList) strc.signatureSuffix)))));
          term = concat_strings_0_0.instance.invoke(context, term);
          if (term != null)
          {
            if (signatureRef.value == null)
            {
              signatureRef.value = term;
            }
            else if (signatureRef.value != term && !signatureRef.value.match(term))
            {
              context.popOnFailure();
              return null;
            }
            // The scope is applied to the body, not to the tuple, so the saved input is restored
            // first.
            term = input;
            ConstructorCheckScope scope = new ConstructorCheckScope();
            scope.kindRef = kindRef;
            scope.signatureRef = signatureRef;
            // A failure inside the scoped check makes this strategy fail as well.
            term = dr_scope_1_1.instance.invoke(context, term, scope, strc.constructorCheckRuleNames);
            if (term != null)
            {
              context.popOnSuccess();
              return term;
            }
          }
        }
      }
    }
    // Reached when the signature is not a three-element tuple, when an arity cannot be turned into
    // a string, when concatenation fails or when the scoped check fails.
    context.popOnFailure();
    return null;
  }
}
