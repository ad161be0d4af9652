package com.dornerel.backbox.business.objects;

/**
 * One cell of a custom report: its row and column, its type (Text, Image, Graph or Table) and the
 * data that type reads: the text, the image file name, or the data source with its group-by
 * column, table columns and whether items are listed.
 */
public class CustomReportWidget {

	private int row;
	private int col;
	private String type;
	private Data data;

	public CustomReportWidget() {
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getCol() {
		return col;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String text;
		private String filename;
		private String source;
		private String group;
		private String[] columns;
		private boolean includeItems;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public String getGroup() {
			return group;
		}

		public void setGroup(String group) {
			this.group = group;
		}

		public String[] getColumns() {
			return columns;
		}

		public void setColumns(String[] columns) {
			this.columns = columns;
		}

		public boolean isIncludeItems() {
			return includeItems;
		}

		public void setIncludeItems(boolean includeItems) {
			this.includeItems = includeItems;
		}
	}
}
