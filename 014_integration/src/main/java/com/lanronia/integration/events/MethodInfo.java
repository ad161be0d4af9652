package com.lanronia.integration.events;

/**
 * A method of a class: a constructor with a return type.
 */
public class MethodInfo extends ConstructorInfo
{
	private String returnType;

	public MethodInfo(ClassInfo containingClass, int eventID)
	{
		super(containingClass, eventID);
	}

	public void setReturnType(String returnType)
	{
		this.returnType = returnType;
	}
}
