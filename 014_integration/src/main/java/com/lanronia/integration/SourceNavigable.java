package com.lanronia.integration;

import com.lanronia.uml.core.metamodel.core.foundation.IElement;

import java.util.ArrayList;

/**
 * Base of the sinks whose selections lead to source: while GDProSupport.navigateToSource is on,
 * a selected element is handed to the navigate listeners, which show its source.
 */
public class SourceNavigable
{
	public interface NavigateListener
	{
		public void navigateTo(IElement element);
	}

	private static ArrayList listeners = new ArrayList();

	public static synchronized void addNavigateListener(NavigateListener l)
	{
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public static synchronized void removeNavigateListener(NavigateListener l)
	{
		listeners.remove(l);
	}

	protected void fireNavigateEvent(IElement element)
	{
		if (element == null || !GDProSupport.navigateToSource)
			return;
		Object[] ls;
		synchronized (SourceNavigable.class)
		{
			ls = listeners.toArray();
		}
		for (int i = 0; i < ls.length; i++)
			((NavigateListener) ls[i]).navigateTo(element);
	}
}
