/*
 * Unchecked exception that the default glue error handler throws from die.
 */
package com.sun.tools.swdev.glue;

class
GlueException
    extends RuntimeException
{
    GlueException(
	String info
    )
    {
	super(info);
    }
}
