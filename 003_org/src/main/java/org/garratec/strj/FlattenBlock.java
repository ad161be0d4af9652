/*
 * Hands the input to $Block_1_0 with flatten_list_0_0 as its argument and returns its result, or
 * null on failure. SimplifyBlockStm calls it through try_1_0, so a failure there leaves the block
 * as it was.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.java_front.$Block_1_0;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.flatten_list_0_0;

final class FlattenBlock extends Strategy 
{ 

  public static final FlattenBlock instance = new FlattenBlock();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    result = $Block_1_0.instance.invoke(context, current, flatten_list_0_0.instance);
    if(result == null) return null;
    return result;
  }
}
