// Stand-in for the KingDee client's table, not the client's class: it holds the columns, header
// and rows that the example or a test gives it, and answers the calls that the wrappers make.
package com.kingdee.bos.ctrl.kdf.table;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class KDTable extends JComponent {

	public static final int HEAD_HEIGHT = 24;

	private final List<Column> columns = new ArrayList<Column>();
	private final Row head = new Row(HEAD_HEIGHT);
	private final List<Row> rows = new ArrayList<Row>();
	private final IndexColumn indexColumn = new IndexColumn();
	private final ViewManager viewManager = new ViewManager();

	public final KDTView view = new KDTView(this);
	public final KDTHeadView headView = new KDTHeadView(this);
	public final KDTIndexColumnView indexView = new KDTIndexColumnView(this);
	public final KDTCornerView cornerView = new KDTCornerView(this);

	public KDTable() {
		setLayout(null);
		for (JComponent component : new JComponent[] {cornerView, headView, indexView, view}) {
			viewManager.views.add(component);
			add(component);
		}
	}

	public void addColumn(String headText, int width, boolean hided) {
		columns.add(new Column(width, hided));
		head.cells.add(new Cell(headText));
	}

	public void addRow(int height, Object... values) {
		Row row = new Row(height);
		for (Object value : values) {
			row.cells.add(new Cell(value));
		}
		rows.add(row);
	}

	/** Merges the header cells from column left to column right. */
	public void mergeHead(int left, int right) {
		MergeBlock block = new MergeBlock(left, right);
		for (int i = left; i <= right; i++) {
			head.cells.get(i).mergeBlock = block;
		}
	}

	@Override
	public void doLayout() {
		int left = indexColumn.getWidth();
		int top = HEAD_HEIGHT;
		cornerView.setBounds(0, 0, left, top);
		headView.setBounds(left, 0, getWidth() - left, top);
		indexView.setBounds(0, top, left, getHeight() - top);
		view.setBounds(left, top, getWidth() - left, getHeight() - top);
	}

	public ViewManager getViewManager() {
		return viewManager;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public Columns getColumns() {
		return new Columns();
	}

	public Head getHead() {
		return new Head();
	}

	public Cell getCell(int row, int column) {
		return rows.get(row).getCell(column);
	}

	public int getRowCount3() {
		return rows.size();
	}

	public String getCellDisplayText(Object cell) {
		Object value = ((Cell) cell).value;
		return value == null ? "" : value.toString();
	}

	public String getCellDisplayText(Object headCell, int row, int column) {
		return getCellDisplayText(headCell);
	}

	public IndexColumn getIndexColumn() {
		return indexColumn;
	}

	/** The header rectangle of a column: after the visible columns to its left. */
	Rectangle getHeadRectangle(int column) {
		int x = 0;
		for (int i = 0; i < column; i++) {
			x += columns.get(i).style.hided ? 0 : columns.get(i).width;
		}
		return new Rectangle(x, 0, columns.get(column).width, HEAD_HEIGHT);
	}

	public class ViewManager {
		private final List<JComponent> views = new ArrayList<JComponent>();

		public int getViewCount() {
			return views.size();
		}

		public JComponent getView(int index) {
			return views.get(index);
		}
	}

	public class Columns {
		public Column getColumn(int index) {
			return columns.get(index);
		}
	}

	public static class Column {
		private final int width;
		private final Style style;

		Column(int width, boolean hided) {
			this.width = width;
			this.style = new Style(hided);
		}

		public Style getStyle() {
			return style;
		}
	}

	public static class Style {
		private final boolean hided;

		Style(boolean hided) {
			this.hided = hided;
		}

		public boolean isHided() {
			return hided;
		}
	}

	/** The header: one row of cells. */
	public class Head {
		public Row getRow2(int index) {
			return head;
		}
	}

	public static class Row {
		private final int height;
		private final List<Cell> cells = new ArrayList<Cell>();

		Row(int height) {
			this.height = height;
		}

		public Cell getCell(int column) {
			return cells.get(column);
		}
	}

	public static class Cell {
		private final Object value;
		private MergeBlock mergeBlock;

		Cell(Object value) {
			this.value = value;
		}

		public MergeBlock getMergeBlock() {
			return mergeBlock;
		}
	}

	public static class MergeBlock {
		private final int left;
		private final int right;

		MergeBlock(int left, int right) {
			this.left = left;
			this.right = right;
		}

		public int getLeft() {
			return left;
		}

		public int getRight() {
			return right;
		}
	}

	public class IndexColumn {
		public String getText(int row) {
			return String.valueOf(row + 1);
		}

		public int getWidth() {
			return 30;
		}

		/** The summed heights of the rows from startRow to endRow. */
		public int getHeight(int startRow, int endRow) {
			int height = 0;
			for (int i = startRow; i <= endRow; i++) {
				height += rows.get(i).height;
			}
			return height;
		}
	}
}
