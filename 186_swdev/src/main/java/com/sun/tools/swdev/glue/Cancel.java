package com.sun.tools.swdev.glue;

/**
 * CBInfo implements this. Its cancel() drops a still-queued event and keeps a taken one from being
 * dispatched.
 */
public interface
Cancel
{
/*
 * Have this operation be a no-op if facility terminated
 * abnormally
 */
public void cancel();
}
