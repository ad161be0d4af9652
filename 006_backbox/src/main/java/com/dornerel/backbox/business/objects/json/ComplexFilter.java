package com.dornerel.backbox.business.objects.json;

/**
 * One filter of a FilterSortQuery: the column it names (predicate), the value to match, and
 * whether it is applied.
 */
public class ComplexFilter {

	private String predicate;
	private String value;
	private boolean active;

	public ComplexFilter() {
	}

	public String getPredicate() {
		return predicate;
	}

	public void setPredicate(String predicate) {
		this.predicate = predicate;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
