package com.lanronia.integration.events;

/**
 * A field of a class, for the event given by its ID. Types are kept as the qualified name and the
 * name as written.
 */
public class MemberInfo extends ElementInfo
{
	private final ClassInfo containingClass;
	private final int eventID;
	private String comment;
	private String initializer;
	private String qualifiedType;
	private String type;
	private String newQualifiedType;
	private String newType;

	public MemberInfo(ClassInfo containingClass, int eventID)
	{
		this.containingClass = containingClass;
		this.eventID = eventID;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public void setInitializer(String initializer)
	{
		this.initializer = initializer;
	}

	public void setType(String qualifiedType, String type)
	{
		this.qualifiedType = qualifiedType;
		this.type = type;
	}

	public void setNewType(String qualifiedType, String type)
	{
		newQualifiedType = qualifiedType;
		newType = type;
	}
}
