package com.dornerel.backbox.business.objects.templates;

/**
 * A template of the example template service: id, name and site.
 */
public class Template {

	private int id;
	private String name;
	private int siteId;

	public Template() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}
}
