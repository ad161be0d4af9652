/*
 * Keeps one host's data as four lists (ids, expiration values, skus, and a list of Cover lists per
 * entry) plus a string-to-integer map. Every getter returns the live collection rather than a
 * copy, so callers fill or change these lists in place. Every setter swaps in the caller's own
 * collection instead.
 */
package com.dornerel.backbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to hold all data related to certain host and sku's
 * 
 * */
public class DataPerHost {
	private List<String> id = new ArrayList<String>();
	private List<String> expiration2 = new ArrayList<String>();
	private List<String> sku = new ArrayList<String>();
	/**
	 * Each element is itself a list, so one entry can hold any number of Cover objects, including
	 * none.
	 */
	private List<List<Cover>> covers = new ArrayList<List<Cover>>(); 
				
	/**
	 * Starts out empty and is only filled by code outside this class.
	 */
	private Map<String,Integer> idIndex = new HashMap<String,Integer>();

	public Map<String,Integer> getIdIndex() {
		return idIndex;
	}

	public void setIdIndex(Map<String,Integer> idIndex) {
		this.idIndex = idIndex;
	}

	/**
	 * @return the covers
	 */
	public List<List<Cover>> getCovers() {
		return covers;
	}

	/**
	 * @param covers the covers to set
	 */
	public void setCovers(List<List<Cover>> covers) {
		this.covers = covers;
	}

	public List<String> getSku() {
		return sku;
	}

	public void setSku(List<String> sku) {
		this.sku = sku;
	}

	public List<String> getExpiration2() {
		return expiration2;
	}

	public void setExpiration2(List<String> expiration2) {
		this.expiration2 = expiration2;
	}

	public List<String> getId() {
		return id;
	}

	public void setId(List<String> id) {
		this.id = id;
	}

}
