/*
 * Checks that a definition's annotations agree with whether $Ext$Definition_0_0 accepts its name.
 * The name comes from $Definition$Name_0_0. A name that is not accepted must have no annotations,
 * and a name that is accepted must have some. A mismatch is reported through debug_1_0 and then
 * exit_0_0 with strc.extOverloadExitCode. In the accepted cases the name, not the whole
 * definition, is returned.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.debug_1_0;
import org.garratec.stratego_lib.exit_0_0;
import org.garratec.stratego_lib.write_to_string_0_0;

public class check_ext_overload_def_0_0 extends Strategy
{
  public static check_ext_overload_def_0_0 instance = new check_ext_overload_def_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("check_ext_overload_def_0_0");
    IStrategoTerm definition = term;
    // Annotations are taken from the whole definition before term is replaced by its name.
    IStrategoTerm annotations = term.getAnnotations();
    term = $Definition$Name_0_0.instance.invoke(context, term);
    if (term != null)
    {
      IStrategoTerm name = term;
      term = $Ext$Definition_0_0.instance.invoke(context, term);
      if (term == null)
      {
        term = name;
        // not an external definition: it must have no annotations
        if (annotations.getTermType() != 2 || ((IStrategoList) annotations).isEmpty())
        {
          term = name;
          context.popOnSuccess();
          return term;
        }
        // Only reached for a definition whose name is not accepted but which has annotations; its
        // key text goes to debug_1_0 with ExtOverloadDebugNoArgs.
        term = sdef_key_to_string_0_0.instance.invoke(context, name);
        if (term != null)
        {
          term = debug_1_0.instance.invoke(context, term, ExtOverloadDebugNoArgs.instance);
          if (term != null)
          {
            term = exit_0_0.instance.invoke(context, strc.extOverloadExitCode);
            if (term != null)
            {
              context.popOnSuccess();
              return term;
            }
          }
        }
      }
      else
      {
        term = name;
        // external definition: it must have annotations
        if (annotations.getTermType() != 2 || !((IStrategoList) annotations).isEmpty())
        {
          term = name;
          context.popOnSuccess();
          return term;
        }
        // Reached for an accepted name with an empty annotation list; here debug_1_0 receives the
        // definition as written out by write_to_string_0_0.
        term = sdef_key_to_string_0_0.instance.invoke(context, name);
        if (term != null)
        {
          term = write_to_string_0_0.instance.invoke(context, definition);
          if (term != null)
          {
            term = debug_1_0.instance.invoke(context, term, ExtOverloadDebugWithArgs.instance);
            if (term != null)
            {
              term = exit_0_0.instance.invoke(context, strc.extOverloadExitCode);
              if (term != null)
              {
                context.popOnSuccess();
                return term;
              }
            }
          }
        }
      }
    }
    // Fails when no name is found or when any reporting step fails.
    context.popOnFailure();
    return null;
  }
}
