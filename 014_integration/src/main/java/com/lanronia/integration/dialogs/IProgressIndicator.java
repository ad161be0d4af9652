package com.lanronia.integration.dialogs;

/**
 * Shows the progress of a long task, one step a call.
 */
public interface IProgressIndicator
{
	public void incrementProgress(String message);
}
