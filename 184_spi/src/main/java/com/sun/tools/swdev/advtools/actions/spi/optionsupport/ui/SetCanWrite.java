/*
 * Lets a controlling property switch another property's writability on or off.
 */
package com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui;

public interface SetCanWrite
{
    public void setCanWrite(boolean canWrite);
}
