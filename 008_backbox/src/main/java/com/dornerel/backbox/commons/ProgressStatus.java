/*
 * Mutable, serializable holder for a progress count (current out of total) and an error message. A
 * new instance starts at 0 of 0 with an empty message, and nothing here checks that current stays
 * within total.
 */
package com.dornerel.backbox.commons;

import java.io.Serializable;

public class ProgressStatus implements Serializable {

	private int numOfTotal;
	private int numOfCurrent;
	private String errorMessage = "";
	
	public int getNumOfTotal() {
		return numOfTotal;
	}
	public void setNumOfTotal(int numOfTotal) {
		this.numOfTotal = numOfTotal;
	}
	public int getNumOfCurrent() {
		return numOfCurrent;
	}
	public void setNumOfCurrent(int numOfCurrent) {
		this.numOfCurrent = numOfCurrent;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public ProgressStatus(){
		numOfCurrent=0;
		numOfTotal=0;
	}


}
