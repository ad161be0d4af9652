package com.lanronia.integration.events;

/**
 * What every element the source listeners describe has: a name, a new name after a rename, and
 * the modifiers (java.lang.reflect.Modifier bits).
 */
public class ElementInfo implements Cloneable
{
	private String name;
	private String newName;
	private Integer modifiers;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * The name after the change; the name itself when it did not change.
	 */
	public String getNewName()
	{
		return newName != null ? newName : name;
	}

	public void setNewName(String newName)
	{
		this.newName = newName;
	}

	public void setModifiers(Integer modifiers)
	{
		this.modifiers = modifiers;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
