// Stand-in for the YonYou client's report header, not the client's class: a row header (type 0)
// or a column header of the given number of equal cells.
package com.ufsoft.table.header;

import java.awt.Rectangle;

import javax.swing.JComponent;

public class TableHeader extends JComponent {

	public static final int CELL_WIDTH = 60;
	public static final int CELL_HEIGHT = 20;

	private final int type;
	private final Model model;

	public TableHeader(int type, int count) {
		this.type = type;
		this.model = new Model(count);
	}

	public Model getModel() {
		return model;
	}

	public int getType() {
		return type;
	}

	public Rectangle getHeaderRect(int index) {
		return type == 0 ? new Rectangle(0, index * CELL_HEIGHT, CELL_WIDTH, CELL_HEIGHT)
				: new Rectangle(index * CELL_WIDTH, 0, CELL_WIDTH, CELL_HEIGHT);
	}

	public static class Model {
		private final int count;

		Model(int count) {
			this.count = count;
		}

		public int getCount() {
			return count;
		}
	}
}
