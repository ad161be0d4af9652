/*
 * Pairs a new exception text with the previous one; both are strings that start empty, not null.
 */
package com.dornerel.backbox.business.objects.json;

public class compareExceptionsChange {
private String newException = "";
private String previousException = "";


	public compareExceptionsChange() {
	
	}

	
	
	/**
	 * The new text comes first and the previous text second; both are String, so a call with the
	 * arguments swapped still compiles.
	 */
	public compareExceptionsChange(String newException, String previousException) {
	
		this.newException = newException;
		this.previousException = previousException;
	}



	public String getNewException() {
		return newException;
	}

	public void setNewException(String newException) {
		this.newException = newException;
	}

	public String getPreviousException() {
		return previousException;
	}

	public void setPreviousException(String previousException) {
		this.previousException = previousException;
	}

	@Override
	public String toString() {
		return "compareExceptionsChange{" +
				"newException='" + newException + '\'' +
				", previousException='" + previousException + '\'' +
				'}';
	}
}
