// Stand-in for the KingDee client's report spread model, not the client's classes: one book with
// one active sheet that holds the rows of text that the example or a test gives it.
package com.kingdee.bos.ctrl.kds.core;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class Spread {

	public static final int COLUMN_WIDTH = 50;
	public static final int ROW_HEIGHT = 20;
	public static final int HEADER_HEIGHT = 20;
	public static final int ROW_HEADER_WIDTH = 30;

	private final int fixVerticalCount;
	private final Book book;

	/** Views whose index is not above fixVerticalCount show the fixed rows of a frozen sheet. */
	public Spread(int fixVerticalCount, String[]... rows) {
		this.fixVerticalCount = fixVerticalCount;
		this.book = new Book(new Sheet(rows));
	}

	public Book getBook() {
		return book;
	}

	public int getFixVerticalCount() {
		return fixVerticalCount;
	}

	public static class Book {
		private final Sheet activeSheet;

		Book(Sheet activeSheet) {
			this.activeSheet = activeSheet;
		}

		public Sheet getActiveSheet() {
			return activeSheet;
		}
	}

	public static class Sheet {
		private final ArrayList<Cell[]> rows = new ArrayList<Cell[]>();
		private final ArrayList<Integer> cols = new ArrayList<Integer>();
		private final SheetOption sheetOption = new SheetOption();

		Sheet(String[]... texts) {
			for (String[] row : texts) {
				Cell[] cells = new Cell[row.length];
				for (int c = 0; c < row.length; c++) {
					cells[c] = new Cell(row[c]);
				}
				rows.add(cells);
			}
			for (int c = 0; c < (texts.length == 0 ? 0 : texts[0].length); c++) {
				cols.add(c);
			}
		}

		/** Freezes the first rowFixLine rows and colFixLine columns. */
		public void freeze(int rowFixLine, int colFixLine) {
			sheetOption.viewSplitInfo.freezed = true;
			sheetOption.viewSplitInfo.rowFixLine = rowFixLine;
			sheetOption.viewSplitInfo.colFixLine = colFixLine;
		}

		public SheetOption getSheetOption() {
			return sheetOption;
		}

		public List<Cell[]> getRows() {
			return rows;
		}

		public List<Integer> getCols() {
			return cols;
		}

		public Cell getActualCell(int row, int col) {
			return rows.get(row)[col];
		}

		/** A, B, ... Z, AA, AB, ... */
		public String getColumnName(int index, int style, boolean absolute, boolean r1c1) {
			String name = "";
			for (int i = index + 1; i > 0; i = (i - 1) / 26) {
				name = (char) ('A' + (i - 1) % 26) + name;
			}
			return name;
		}

		public Rectangle getColHeaderRect(Object sheet, int index) {
			return new Rectangle(index * COLUMN_WIDTH, 0, COLUMN_WIDTH, HEADER_HEIGHT);
		}

		public String getRowName(Object sheet, int index) {
			return String.valueOf(index + 1);
		}

		public Rectangle getRowHeaderRect(Object sheet, int index) {
			return new Rectangle(0, index * ROW_HEIGHT, ROW_HEADER_WIDTH, ROW_HEIGHT);
		}
	}

	public static class SheetOption {
		private final ViewSplitInfo viewSplitInfo = new ViewSplitInfo();

		public ViewSplitInfo getViewSplitInfo() {
			return viewSplitInfo;
		}
	}

	public static class ViewSplitInfo {
		private boolean freezed;
		private int rowFixLine;
		private int colFixLine;

		public boolean isFreezed() {
			return freezed;
		}

		public int getRowFixLine() {
			return rowFixLine;
		}

		public int getColFixLine() {
			return colFixLine;
		}
	}

	public static class Cell {
		private final String text;

		Cell(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}
}
