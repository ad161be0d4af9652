/*
 * Registers a dynamic rule keyed by the unannotated term, then translates the incoming term as a
 * definition body and passes it through java_eliminate_stacktrace_0_0. It binds or matches that
 * result against translatedBody. Finally it builds an invocation from invokeName and invokeArgs
 * through maybe_make_invoke_dynamic_0_0, binds or matches invokeTerm, and returns it. Unlike
 * lifted5713, the body it translates is the input term, not a field.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_set_rule_0_3;

final class lifted5717 extends Strategy 
{ 
  TermReference unannotated;
  TermReference translatedBody;
  TermReference invokeName;
  TermReference invokeArgs;
  TermReference invokeTerm;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    IStrategoTerm result1 = null, collTermVar5geoId1 = null, temp = null, orig = null;
    orig = term;
    if ( unannotated.value != null )
    { 
      // the term with its annotations stripped
      result1 = factory.annotateTerm(unannotated.value, Term.checkListAnnos(factory, strj.constNil10));
      collTermVar5geoId1=result1;
      temp = collTermVar5geoId1;
      // The rule stays registered even if a later step fails.
      if ((result1 = dr_set_rule_0_3.instance.invoke(context, temp, strj.const1814, strj.constCons405, factory.makeTuple(strj.const1815, collTermVar5geoId1))) == null)
      {
        return null;
      }
      result1 = orig;
      if ((result1 = translate_definition_body_0_0.instance.invoke(context, result1)) == null)
      { 
        return null; 
      } 
      if ((result1 = java_eliminate_stacktrace_0_0.instance.invoke(context, result1)) == null)
      {
        return null;
      }
      if( translatedBody.value == null ) 
      { 
        translatedBody.value = result1; 
      } 
      else if( !(translatedBody.value == result1 || translatedBody.value.match(result1)) ) 
      { 
        return null; 
      } 
      // Both invocation parts must be bound by the creating strategy; if either is missing, the
      // strategy fails after the body has already been translated and bound.
      if( invokeName.value == null || invokeArgs.value == null )
      { 
        return null;
      }
      result1 = factory.makeTuple(invokeName.value, invokeArgs.value);
      if ((result1 = maybe_make_invoke_dynamic_0_0.instance.invoke(context, result1)) == null)
      {
        return null;
      }
      if( invokeTerm.value == null ) 
      { 
        invokeTerm.value = result1; 
      } 
      else if( !(invokeTerm.value == result1 || invokeTerm.value.match(result1)) ) 
      { 
        return null; 
      } 
      // The result is the invocation term, not the translated body; the body is available only
      // through translatedBody.
      return result1;
    }
    return null;
  }
}
