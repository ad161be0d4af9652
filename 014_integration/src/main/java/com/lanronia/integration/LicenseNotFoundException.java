package com.lanronia.integration;

/**
 * Thrown when the engine's product could not be created for want of a licence.
 */
@SuppressWarnings("serial")
public class LicenseNotFoundException extends RuntimeException
{
	public LicenseNotFoundException(String message)
	{
		super(message);
	}
}
