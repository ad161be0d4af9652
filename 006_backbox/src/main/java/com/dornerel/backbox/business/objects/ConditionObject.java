package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.core.backup.logic.condition.Condition;

/**
 * One condition of a session command as the editor sends it. SessionCommand stores a list of them as
 * the JSON array that core.backup.logic.condition.Condition reads back: arg1, condition, arg2 and
 * the operator (Condition.OR by default).
 */
public class ConditionObject {

	private String arg1;
	private String condition;
	private String arg2;
	private int operator = Condition.OR;

	public ConditionObject() {
	}

	public String getArg1() {
		return arg1;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getArg2() {
		return arg2;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public int getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}
}
