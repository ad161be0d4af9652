/*
 * Translates a definition's source and target argument lists, registers a dynamic rule whose value
 * holds a generated method invocation over the translated arguments, then translates the body and
 * returns the result. All inputs and outputs go through TermReference fields that the creating
 * strategy fills in and reads afterwards; the incoming term is not read. Each output reference is
 * bound on first use and must match on later use. Any failed step returns null, which callers
 * treat as strategy failure.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_set_rule_0_3;
import org.garratec.stratego_lib.make$Conc_0_0;

final class lifted5713 extends Strategy 
{ 
  /**
   * Input reference; if its value is null, nothing runs and the strategy fails at the final
   * return.
   */
  TermReference sourceArgs;
  TermReference targetArgs;
  TermReference translatedSourceArgs;
  TermReference translatedTargetArgs;
  TermReference body;
  TermReference translatedBody;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    IStrategoTerm result1 = null, result2 = null, collTermVar28geoId9 = null, orig = null, collFrag = null, temp = null, collTermId7web = null;
    if ( sourceArgs.value != null )
    { 
      if ((result1 = translate_args_0_0.instance.invoke(context, sourceArgs.value)) == null)
      { 
        return null;
      } 
      // Bind-or-match: an unset reference takes the translation, and a set one must be the same
      // object or match it, otherwise the strategy fails.
      if( translatedSourceArgs.value == null ) 
      { 
        translatedSourceArgs.value = result1; 
      } 
      else if( !(translatedSourceArgs.value == result1 || translatedSourceArgs.value.match(result1)) ) 
      { 
        return null; 
      } 
      if ( targetArgs.value != null )
      { 
        if ((result1 = translate_args_0_0.instance.invoke(context, targetArgs.value)) == null)
        { 
          return null;
        } 
        if( translatedTargetArgs.value == null ) 
        { 
          translatedTargetArgs.value = result1; 
        } 
        else if( !(translatedTargetArgs.value == result1 || translatedTargetArgs.value.match(result1)) ) 
        { 
          return null; 
        } 
        collTermId7web=result1;
        orig = collTermId7web;
        if( translatedSourceArgs.value == null || translatedTargetArgs.value == null )
        { 
          return null;
        }
        // The two translated argument lists go to make$Conc_0_0 as one pair, and its result must
        // pass Term.checkListTail before it is used as a list tail.
        result2 = factory.makeTuple(translatedSourceArgs.value, translatedTargetArgs.value);
        if ((result1 = make$Conc_0_0.instance.invoke(context, result2)) == null)
        {
          return null;
        }
        collFrag = result1;
        result1 = orig;
        result1 = Term.checkListTail(collFrag);
        if (result1 != null)
        {
          // The invocation's argument list is the two fixed expression names followed by the
          // elements of the checked list.
          result1 = factory.makeAppl(Main._consInvoke_2, strj.constMethod28, factory.makeListCons(strj.constExprName5, factory.makeListCons(strj.constExprName2, (IStrategoList)result1)));
          collTermVar28geoId9=result1;
          temp = collTermVar28geoId9;
          // register the generated invocation as a dynamic rule
          if ((result1 = dr_set_rule_0_3.instance.invoke(context, temp, strj.const1914, strj.constCons405, factory.makeTuple(strj.const1915, collTermVar28geoId9))) == null)
          {
            return null;
          }
          result1 = orig;
          // The dynamic rule is already registered at this point, so a missing or untranslatable
          // body fails the strategy with the rule still set.
          if( body.value == null )
            return null;
          if ((result1 = translate_definition_body_0_0.instance.invoke(context, body.value)) == null)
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
          // The returned term is the translated body, the same value translatedBody now holds.
          return result1;
        }
      }
    }
    // Reached when sourceArgs or targetArgs is unset, or when the combined list fails the list
    // check.
    return null;
  }
}
