/*
 * Tries five strategies on the same input in a fixed order: $Bind0_0_0, $Bind4_0_0, $Bind6_0_0,
 * $Bind8_0_0 and $Matrix$Bind_0_0. It returns the first non-null result and fails with null only
 * when all five fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2948 extends Strategy 
{ 
  public static final lifted2948 instance = new lifted2948();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    // Keeps the original input so that each fallback can restart from it rather than from a failed
    // null.
    IStrategoTerm temp0 = current;

    current = $Bind0_0_0.instance.invoke(context, current);
    IStrategoTerm temp = current;
    if(temp == null) 
		{
      // Restoring current from temp0 before each fallback is what gives every alternative the
      // untouched input.
      current = temp0;

	    temp0 = current;
		
	    current = $Bind4_0_0.instance.invoke(context, current);

			temp = current;
	    if(temp == null)
			{
	      current = temp0;

		    temp0 = current;
			
		    current = $Bind6_0_0.instance.invoke(context, current);

				temp = current;
		    if(temp == null) 
				{
	      	current = temp0;

			    temp0 = current;
			
			    current = $Bind8_0_0.instance.invoke(context, current);

					temp = current;
			    if(temp == null)
					{
	      		current = temp0;

			    	temp0 = current;
			
			    	// This is the last alternative; its failure is the only way the whole strategy
			    	// fails.
			    	current = $Matrix$Bind_0_0.instance.invoke(context, current);

							temp = current;
			    		if(temp == null) return null;
					}
				}
      }
    }
    return current;
  }
}
