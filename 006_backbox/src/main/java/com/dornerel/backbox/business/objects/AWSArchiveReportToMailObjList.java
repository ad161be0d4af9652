/*
 * Wraps a list of AWSArchiveReportToMail entries so a whole report travels as one object.
 */
package com.dornerel.backbox.business.objects;

import java.util.List;

public class AWSArchiveReportToMailObjList {

	private List<AWSArchiveReportToMail> list;

	public AWSArchiveReportToMailObjList() {
	}

	/**
	 * Keeps the given list itself, so later changes show through getList; the no-argument
	 * constructor leaves it null.
	 */
	public AWSArchiveReportToMailObjList(List<AWSArchiveReportToMail> list) {
		this.list = list;
	}

	public List<AWSArchiveReportToMail> getList() {
		return list;
	}

	public void setList(List<AWSArchiveReportToMail> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "AWSArchiveReportToMailObjList{" + "list=" + list + '}';
	}
}
