// Stand-in for the YonYou client's free report table, not the client's class: a plain component
// holding one viewport for each of the views that the example or a test gives it.
package com.ufida.report.free.view;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JViewport;

public class FreeReportTable extends JComponent {

	private final JViewport rightDownView = new JViewport();
	private final JViewport rightView = new JViewport();
	private final JViewport columnHeader2 = new JViewport();
	private final JViewport rowHeader2 = new JViewport();
	private final JViewport rowHeader = new JViewport();

	/**
	 * The views of the main table, the table header, the column header, the index and the header
	 * index.
	 */
	public FreeReportTable(Component table, Component tableHeader, Component columnHeader, Component index, Component headerIndex) {
		setLayout(new GridLayout(0, 1));
		rightDownView.setView(table);
		rightView.setView(tableHeader);
		columnHeader2.setView(columnHeader);
		rowHeader2.setView(index);
		rowHeader.setView(headerIndex);
		for (JViewport viewport : new JViewport[] {rowHeader, columnHeader2, rightView, rowHeader2, rightDownView}) {
			add(viewport);
		}
	}

	public JViewport getRightDownView() {
		return rightDownView;
	}

	public JViewport getRightView() {
		return rightView;
	}

	public JViewport getColumnHeader2() {
		return columnHeader2;
	}

	public JViewport getRowHeader2() {
		return rowHeader2;
	}

	public JViewport getRowHeader() {
		return rowHeader;
	}
}
