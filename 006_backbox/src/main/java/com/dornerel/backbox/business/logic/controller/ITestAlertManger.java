/*
 * Contract for sending test messages over syslog, SNMP, HTTP and email and for sending alerts,
 * each returning a String; TEST_MASSAGE holds the shared test text.
 */
package com.dornerel.backbox.business.logic.controller;

public interface ITestAlertManger {
	
	public static String TEST_MASSAGE ="This a Test from BackBox";
	
	public String sendSyslogTestMassage();
	
	public String sendSnmpTestMassage() throws Exception;
	
	public String sendHttpTestMessage() throws Exception ;

	String sendEmailTestMassage(int userSite, int type, int ids[],
			String description);

	public String sendAlerts(int userSite, boolean emailType,
			boolean httpType, boolean ncmIssueType, boolean ccmIssueType,
			int onDoneAlerts, int[] onDataBases, String description) throws Exception ;

}
