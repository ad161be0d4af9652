/*
 * Entity kinds whose toString gives a fixed label per constant, which differs from the constant
 * name for DEVICE_GROUP, OPTION and NONE.
 */
package com.dornerel.backbox.business.enums;

public enum EntityType {

	NONE,
	AGENT,
	AUTHENTICATION_TEMPLATE,
	DEVICE_GROUP,
	OPTION,
	PRODUCT,
	PRODUCT_TYPE;

	@Override
	public String toString() {
		switch (this) {
		case NONE:
			return "";
		case AGENT:
			return "AGENT";
		case AUTHENTICATION_TEMPLATE:
			return "AUTHENTICATION_TEMPLATE";
		case DEVICE_GROUP:
			return "GROUP";
		case OPTION:
			return "PRODUCT_OPTION";
		case PRODUCT:
			return "PRODUCT";
		case PRODUCT_TYPE:
			return "PRODUCT_TYPE"; 
		}
		// Reached only if a constant is added without a matching case above.
		throw new IllegalArgumentException();
	}

}
