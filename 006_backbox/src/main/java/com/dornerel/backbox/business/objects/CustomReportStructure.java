package com.dornerel.backbox.business.objects;

/**
 * A custom report layout (a row of CUSTOM_REPORTS): its widgets are kept as the JSON array of
 * CustomReportWidget that the report editor saved.
 */
public class CustomReportStructure {

	private int id;
	private String name;
	private String widgets;

	public CustomReportStructure() {
	}

	public CustomReportStructure(int id, String name, String widgets) {
		this.id = id;
		this.name = name;
		this.widgets = widgets;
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

	public String getWidgets() {
		return widgets;
	}

	public void setWidgets(String widgets) {
		this.widgets = widgets;
	}
}
