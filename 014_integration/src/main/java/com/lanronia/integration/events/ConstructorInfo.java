package com.lanronia.integration.events;

/**
 * A constructor of a class, for the event given by its ID: its parameters before and after the
 * change, exceptions and comment.
 */
public class ConstructorInfo extends ElementInfo
{
	private final ClassInfo containingClass;
	private final int eventID;
	private int changeType;
	private String comment;
	private String[] exceptions;
	private MethodParameterInfo[] parameters;
	private MethodParameterInfo[] newParameters;

	public ConstructorInfo(ClassInfo containingClass, int eventID)
	{
		this.containingClass = containingClass;
		this.eventID = eventID;
	}

	public void setChangeType(int changeType)
	{
		this.changeType = changeType;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public void setExceptions(String[] exceptions)
	{
		this.exceptions = exceptions;
	}

	public MethodParameterInfo[] getParameters()
	{
		return parameters;
	}

	public void setParameters(MethodParameterInfo[] parameters)
	{
		this.parameters = parameters;
	}

	public void setNewParameters(MethodParameterInfo[] newParameters)
	{
		this.newParameters = newParameters;
	}

	/**
	 * Makes the state after the change the current one: the new name and parameters replace the
	 * old ones.
	 */
	public void syncFields()
	{
		setName(getNewName());
		setNewName(null);
		if (newParameters != null)
		{
			parameters = newParameters;
			newParameters = null;
		}
	}
}
