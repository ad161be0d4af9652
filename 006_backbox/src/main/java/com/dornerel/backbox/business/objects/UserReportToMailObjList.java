/*
 * Wraps a list of UserReportToMail in one object; the list is stored and returned as given,
 * without copying, and is null after the no-arg constructor.
 */
package com.dornerel.backbox.business.objects;

import java.util.List;

public class UserReportToMailObjList {
	private List<UserReportToMail> list;

	public UserReportToMailObjList() {
	}

	public UserReportToMailObjList(List<UserReportToMail> list) {
		this.list = list;
	}

	public List<UserReportToMail> getList() {
		return list;
	}

	public void setList(List<UserReportToMail> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "UserReportToMailObjList{" +
				"list=" + list +
				'}';
	}
}
