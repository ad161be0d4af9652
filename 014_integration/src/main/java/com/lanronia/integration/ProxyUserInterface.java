package com.lanronia.integration;

import com.lanronia.uml.ui.support.applicationmanager.IProxyUserInterface;

import java.awt.Frame;

/**
 * The default user interface the product shows its windows over: the first visible frame of the
 * host, if any.
 */
public class ProxyUserInterface implements IProxyUserInterface
{
	public Frame getWindowHandle()
	{
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
		{
			if (frames[i].isVisible())
				return frames[i];
		}
		return null;
	}
}
