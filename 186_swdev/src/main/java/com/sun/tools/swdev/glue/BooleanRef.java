/*
 * Mutable holder for a single boolean, so a callee can set a result the caller then reads.
 */
package com.sun.tools.swdev.glue;

class
BooleanRef
{
public boolean
    value;

}
