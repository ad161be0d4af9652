/*
 * Ensures that the input path is a directory, creating it if it is absent, and then stores that
 * path under the configuration key strj.const1851. On success the input path comes back unchanged;
 * a failing mkdir_0_0 or set_config_0_0 makes the strategy return null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.file_exists_0_0;
import org.garratec.stratego_lib.filemode_0_0;
import org.garratec.stratego_lib.isdir_0_0;
import org.garratec.stratego_lib.mkdir_0_0;
import org.garratec.stratego_lib.set_config_0_0;

final class lifted5939 extends Strategy 
{ 
  public static final lifted5939 instance = new lifted5939();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm result = term, iter_arg1 = term;
    fail:
    {
      {
        // Create the directory unless it already exists as a directory
        term = null;
        do {
          // Each result feeds the next call, from file_exists_0_0 to filemode_0_0 to isdir_0_0,
          // and the first null breaks out with term still null.
          IStrategoTerm exists = file_exists_0_0.instance.invoke(context, iter_arg1);
          if(exists == null) break;
          IStrategoTerm mode = filemode_0_0.instance.invoke(context, exists);
          if(mode == null) break;
          IStrategoTerm directory = isdir_0_0.instance.invoke(context, mode);
          if(directory == null) break;
          term = directory;
        } while(false);
        // Reached for a missing path or one that is not a directory, such as a plain file;
        // mkdir_0_0 then gets the original path.
        if(term == null) {
          term = null;
          do {
            IStrategoTerm created = mkdir_0_0.instance.invoke(context, iter_arg1);
            if(created == null) break;
            term = created;
          } while(false);
          if(term == null) break fail;
        }
      }
      {
        IStrategoTerm configEntry = context.getFactory().makeTuple(strj.const1851, iter_arg1);
        term = null;
        do {
          IStrategoTerm configured = set_config_0_0.instance.invoke(context, configEntry);
          if(configured == null) break;
          term = configured;
        } while(false);
        if(term == null)break fail;
      }
      // The original path is returned, not the set_config_0_0 result.
      term = result;
      return term;
    }
    return null;
  }
}
