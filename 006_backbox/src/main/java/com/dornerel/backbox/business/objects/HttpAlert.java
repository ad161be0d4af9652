/*
 * Carries one HTTP alert as a mutable bean with a no-argument constructor and a setter for every
 * field, none of which validates its argument. The site and the headers list are stored by
 * reference, so later changes to the list passed to setHeaders show through getHeaders. userName
 * and password sit beside the authentication flag, but nothing here ties them together. They may
 * hold values while the flag is false, or be null while it is true.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.commons.IdAndName;
import java.util.List;

/**
 * An HTTP alert (a row of HTTP_ALERTS with its headers): the request that is sent to the url, with
 * optional basic authentication, for system notifications and auditing events.
 */
public class HttpAlert {

	private int httpAlertId;
	private String alertName;
	private String type;
	private String url;
	private boolean authentication;
	private String userName;
	private String password;
	private String body;
	/**
	 * enableNotifications and enableAuditing are independent flags, so an alert may have both, one
	 * or neither set.
	 */
	private boolean enableNotifications;
	private boolean enableAuditing;
	private IdAndName site;
	/**
	 * Stays null until setHeaders is called, since the only constructor leaves it unset, so code
	 * that iterates it must handle null.
	 */
	private List<HttpAlertHeader> headers;

	public HttpAlert() {
	}

	public int getHttpAlertId() {
		return httpAlertId;
	}

	public void setHttpAlertId(int httpAlertId) {
		this.httpAlertId = httpAlertId;
	}

	public String getAlertName() {
		return alertName;
	}

	public void setAlertName(String alertName) {
		this.alertName = alertName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isAuthentication() {
		return authentication;
	}

	public void setAuthentication(boolean authentication) {
		this.authentication = authentication;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public boolean isEnableNotifications() {
		return enableNotifications;
	}

	public void setEnableNotifications(boolean enableNotifications) {
		this.enableNotifications = enableNotifications;
	}

	public boolean isEnableAuditing() {
		return enableAuditing;
	}

	public void setEnableAuditing(boolean enableAuditing) {
		this.enableAuditing = enableAuditing;
	}

	public IdAndName getSite() {
		return site;
	}

	public void setSite(IdAndName site) {
		this.site = site;
	}

	public List<HttpAlertHeader> getHeaders() {
		return headers;
	}

	public void setHeaders(List<HttpAlertHeader> headers) {
		this.headers = headers;
	}
}
