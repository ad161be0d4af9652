package com.sun.forte4j.j2ee.lib.editors;

/** 
 * This interface defines the methods that are common to all objects representing resource-env-refs.  The methods in
 * BaseBeanDelegate must be implemented.
 */
public interface ResourceEnvRef extends BaseBeanDelegate {
	/** @return the String value or null */
	public String getResourceEnvRefName();

	/** @param value a new String value - null to remove the element */
	public void setResourceEnvRefName(String value);
	
	/** @return the String value or null */
	public String getDescription();

	/** @param value a new String value - null to remove the element */
	public void setDescription(String value);

	/** @return the String value or null */
	public String getResourceEnvRefType();

	/** @param value a new String value - null to remove the element */
	public void setResourceEnvRefType(String value);
}
