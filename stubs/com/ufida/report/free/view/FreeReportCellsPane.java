// Stand-in for the YonYou client's report cells pane, not the client's class: it paints the rows
// of values that the example or a test gives it, with their row heights and column widths.
package com.ufida.report.free.view;

import javax.swing.JComponent;

public class FreeReportCellsPane extends JComponent {

	private final Object[][] values;
	private final int[] rowHeights;
	private final int[] columnWidths;

	public FreeReportCellsPane(Object[][] values, int[] rowHeights, int[] columnWidths) {
		this.values = values;
		this.rowHeights = rowHeights;
		this.columnWidths = columnWidths;
	}

	public int getRowCount() {
		return values.length;
	}

	public int getColumnCount() {
		return columnWidths.length;
	}

	public Cell getCell(int row, int column) {
		return new Cell(values[row][column]);
	}

	public int getRowHeight(int row) {
		return rowHeights[row];
	}

	public int getColumnWidth(int column) {
		return columnWidths[column];
	}

	public DataModel getDataModel() {
		return new DataModel();
	}

	public static class Cell {
		private final Object value;

		Cell(Object value) {
			this.value = value;
		}

		public Object getValue() {
			return value;
		}
	}

	public class DataModel {
		public HeaderModel getRowHeaderModel() {
			return new HeaderModel(rowHeights);
		}

		public HeaderModel getColumnHeaderModel() {
			return new HeaderModel(columnWidths);
		}
	}

	public static class HeaderModel {
		private final int[] sizes;

		HeaderModel(int[] sizes) {
			this.sizes = sizes;
		}

		/** The summed sizes of the rows or columns before index. */
		public int getPosition(int index) {
			int position = 0;
			for (int i = 0; i < index; i++) {
				position += sizes[i];
			}
			return position;
		}
	}
}
