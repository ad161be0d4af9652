package com.lanronia.integration.events;

/**
 * A parameter of a constructor or method: its name and qualified type.
 */
public class MethodParameterInfo
{
	private String name;
	private String type;

	public void setName(String name)
	{
		this.name = name;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
