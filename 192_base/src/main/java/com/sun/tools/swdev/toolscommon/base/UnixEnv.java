package com.sun.tools.swdev.toolscommon.base;

/**
 * base behavior for UNIX-ism.
 * 
 */
public class UnixEnv
        extends Env
{
    /**
     * creates a new Environment filled with the process environment.
     */
    public UnixEnv()
    {
        // Copies System.getenv() at construction, so edits here never touch the JVM's environment.
        super(System.getenv());
    }
}
