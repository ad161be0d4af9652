package com.dornerel.backbox.commons;

/**
 * Id and name of a row, such as a site a user may see.
 */
public class IdAndName {
	private int id;
	private String name;

	public IdAndName() {
	}

	public IdAndName(int id, String name) {
		this.id = id;
		this.name = name;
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
}
