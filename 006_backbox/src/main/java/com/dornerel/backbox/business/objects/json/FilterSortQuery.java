/*
 * Holds paging, filtering and sorting options: an offset and limit for the window, a list of
 * ComplexFilter entries, a sort key and a reverse flag. The defaults ask for the first 10 items,
 * with no sort key and no reversal.
 */
package com.dornerel.backbox.business.objects.json;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FilterSortQuery {
    private int offset = 0;
	private int limit = 10;
    /**
     * Binds the JSON key "filter" to this list; it stays null unless it is set.
     */
    @JsonProperty(value = "filter")
	private List<ComplexFilter> filter;
	private String sort = "";
    /**
     * This is a boxed Boolean, so a setter can store null here even though it starts as false.
     */
    private Boolean reverse = false;

    public FilterSortQuery() {
    }

    /**
     * filterBy and filterValue are accepted but not stored, so filter is still null after this
     * constructor.
     */
    public FilterSortQuery(int offset, int limit, String filterBy, String filterValue, String sort, Boolean reverse) {
        this.offset = offset;
        this.limit = limit;
        this.sort = sort;
        this.reverse = reverse;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<ComplexFilter> getFilter() {
        return filter;
    }

    public void setFilter(List<ComplexFilter> filter) {
        this.filter = filter;
    }

    public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public Boolean getReverse() {
		return reverse;
	}

	public void setReverse(Boolean reverse) {
		this.reverse = reverse;
	}

    @Override
    public String toString() {
        return "FilterSortQuery{" +
                "offset=" + offset +
                ", limit=" + limit +
                ", filter=" + filter +
                ", sort='" + sort + '\'' +
                ", reverse=" + reverse +
                '}';
    }
}
