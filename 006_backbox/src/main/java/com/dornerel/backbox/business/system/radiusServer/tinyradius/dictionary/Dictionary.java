package com.dornerel.backbox.business.system.radiusServer.tinyradius.dictionary;

import org.tinyradius.dictionary.AttributeType;

/**
 * A dictionary is a collection of all the known AttributeTypes. 
 */
public interface Dictionary {
	
	/**
	 * Returns the AttributeType with the given name.
	 * Returns null if the AttributeType is not known.
	 */
	public AttributeType getAttributeTypeByName(String name);

	/**
	 * Vendor-specific lookup; the single-argument overload below takes a type code with no vendor
	 * id.
	 */
	public AttributeType getAttributeTypeByCode(int vendorId, int typeCode);
	
	public AttributeType getAttributeTypeByCode(int typeCode);

    public String getVendorName(int vendorId);

    public int getVendorId(String name);
}
