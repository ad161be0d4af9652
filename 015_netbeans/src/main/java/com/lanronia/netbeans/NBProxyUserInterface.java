package com.lanronia.netbeans;

import com.lanronia.uml.ui.support.applicationmanager.IProxyUserInterface;

import java.awt.Frame;

/**
 * Gives the engine the IDE's main window to show its dialogs over.
 */
public class NBProxyUserInterface implements IProxyUserInterface
{
    public Frame getWindowHandle()
    {
        return NBUtils.getMainFrame();
    }
}
