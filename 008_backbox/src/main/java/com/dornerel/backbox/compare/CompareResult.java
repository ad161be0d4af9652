package com.dornerel.backbox.compare;

/**
 * One row of a side-by-side compare: its number, the text of each side and how they differ
 * (noChanges, modified, exception, leftSideAdded, rightSideAdded, leftSideDeleted, rightSideDeleted).
 */
public class CompareResult {
	private int lineNumber;
	private String leftSide;
	private String rightSide;
	private String differSign;

	public CompareResult(int lineNumber, String leftSide, String rightSide, String differSign) {
		this.lineNumber = lineNumber;
		this.leftSide = leftSide;
		this.rightSide = rightSide;
		this.differSign = differSign;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public String getLeftSide() {
		return leftSide;
	}

	public String getRightSide() {
		return rightSide;
	}

	public String getDifferSign() {
		return differSign;
	}
}
