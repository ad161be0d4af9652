package com.lanronia.integration.dialogs;

/**
 * Hands out the progress indicator a worker reports to, or null for none.
 */
public interface IProgressIndicatorFactory
{
	public IProgressIndicator getProgressIndicator();
}
