package com.dornerel.backbox.business.system.radiusServer.tinyradius.dictionary;

import org.tinyradius.dictionary.AttributeType;

/**
 * An extended version of the Dictionary interface that also allows to add
 * new AttributeTypes or Vendors. 
 */
public interface WritableDictionary extends Dictionary {
	
	/**
	 * Adds the given AttributeType to the dictionary.
	 */
	public void addAttributeType(AttributeType at);

    /**
     * Registers a vendor under both its numeric id and its name.
     */
    public void addVendor(int vendorId, String name);

}
