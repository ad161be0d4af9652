/*
 * Translates a definition's argument lists, builds a definition term from name, the argument lists
 * and a guarded choice on guardTerm, and binds that term to body. Then it registers a dynamic rule
 * whose value holds a generated invocation over the translated arguments, translates the body and
 * returns it. It keeps the order of lifted5713 but adds the definition step. Inputs and outputs go
 * through TermReference fields shared with the creating strategy. Each output is bound on first
 * use and must match on later use, and any failed step returns null.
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

final class lifted5714 extends Strategy 
{ 
  /**
   * Read-only input; name, guardTerm and both argument lists must all be set before the definition
   * is built, otherwise the strategy fails.
   */
  TermReference name;
  TermReference sourceArgs;
  TermReference targetArgs;
  TermReference translatedSourceArgs;
  TermReference translatedTargetArgs;
  TermReference guardTerm;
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
      // Bind-or-match: an unset reference takes the translation, and a set one must be identical
      // or match, otherwise the strategy fails.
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
        if ( name.value != null && sourceArgs.value != null && targetArgs.value != null && guardTerm.value != null )
        { 
          // the definition with its body wrapped in a guarded choice
          result1 = factory.makeAppl(Main._consSDefT_4, name.value, sourceArgs.value, targetArgs.value, factory.makeAppl(Main._consGuardedLChoice_3, guardTerm.value, strj.constId90, strj.constOverride0));
          // Here body acts as an output: a fresh reference receives the built definition, and a
          // bound one must match it, so a body that differs in name, arguments or guard fails the
          // strategy.
          if( body.value == null ) 
          { 
            body.value = result1; 
          } 
          else if( !(body.value == result1 || body.value.match(result1)) ) 
          { 
            return null; 
          } 
          collTermId7web=result1;
          orig = collTermId7web;
          if( translatedSourceArgs.value == null || translatedTargetArgs.value == null )
          { 
            return null;
          }
          // The translated lists are paired for make$Conc_0_0, and only a result that passes
          // Term.checkListTail is used further.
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
            // The invocation's arguments are the two fixed expression names followed by the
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
            if( body.value == null )
              return null;
            // Translates the guarded definition built or matched above, not a separately supplied
            // body, and binds or matches the result against translatedBody.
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
            return result1;
          }
        }
      }
    }
    // Reached when an input reference is unset or the combined list fails the list check; any rule
    // registered before a later failure stays set.
    return null;
  }
}
