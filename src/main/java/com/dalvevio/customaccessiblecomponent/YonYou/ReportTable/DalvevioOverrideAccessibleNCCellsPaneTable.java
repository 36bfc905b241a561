/*
 * Exposes the data area of a report cell pane as an accessible table. The painted header row is
 * left out here and is offered separately through getAccessibleColumnHeader. It uses the base pane
 * with isHeader false, so data row r is read from painted row r + 1. getAccessibleAt returns new
 * inner cell objects with the LABEL role, and each reads its text, size and position through the
 * owning table. The table reports its parent's bounds and screen origin as its own.
 */
package com.dalvevio.customaccessiblecomponent.YonYou.ReportTable;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;

import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleText;
import javax.accessibility.AccessibleTable;

public class DalvevioOverrideAccessibleNCCellsPaneTable extends DalvevioOverrideAccessibleNCCellsPane {

    public class DalvevioAccessibleCellsPaneTableCell extends DalvevioAccessibleComponent {

        /**
         * Source cell from getCell; its value text becomes the accessible name and the text
         * content.
         */
        private Object cell;
        private int row;
        private int column;
        private int index;

        public DalvevioAccessibleCellsPaneTableCell(Object cell, int row, int column, int index) {
            super(null);
            this.cell = cell;
            this.row = row;
            this.column = column;
            this.index = index;
        }

        @Override
        public AccessibleRole getAccessibleRole() {
            return DalvevioAccessibleRole.LABEL;
        }

        @Override
        public String getAccessibleName() {
            return this.getText();
        }

        /**
         * Width and height come from the owning table, with the row shifted to its painted row
         * there; x and y stay 0.
         */
        @Override
        public Rectangle getBounds() {
            Rectangle rect = new Rectangle();
            rect.width = DalvevioOverrideAccessibleNCCellsPaneTable.this.getColumnWidth(this.column);
            rect.height = DalvevioOverrideAccessibleNCCellsPaneTable.this.getRowHeight(this.row);
            return rect;
        }

        /**
         * The cell position is relative to the pane, with data row 0 at y 0, and is added to the
         * table's screen origin.
         */
        @Override
        public Point getLocationOnScreen() {
            Point point = DalvevioOverrideAccessibleNCCellsPaneTable.this.getCellPosition(this.row, this.column);
            Point startPoint = DalvevioOverrideAccessibleNCCellsPaneTable.this.getLocationOnScreen();
            startPoint.x += point.x;
            startPoint.y += point.y;
            return startPoint;
        }

        @Override
        public AccessibleStateSet getAccessibleStateSet() {
            return DalvevioOverrideAccessibleNCCellsPaneTable.this.getAccessibleStateSet();
        }

        @Override
        public Accessible getAccessibleParent() {
            return DalvevioOverrideAccessibleNCCellsPaneTable.this;
        }

        // for AccessibleText
        public String getAtIndex(int part, int index) {
            String text = this.getText();
            if(text == null || index < 0 || index >= text.length())
                return null;
            switch(part){
                case AccessibleText.CHARACTER: return Character.toString(text.charAt(index));
                case AccessibleText.WORD: return text.substring(index);
                case AccessibleText.SENTENCE: return text.substring(index);
            }
            return null;
        }

        public int getCharCount(){
            String text = this.getText();
            if(text != null)
                return text.length();
            return 0;
        }

        protected String getText() {
            return DalvevioOverrideAccessibleNCCellsPaneTable.this.getCellText(this.cell);
        }
    }

    public DalvevioOverrideAccessibleNCCellsPaneTable(Object source) {
        super(source, false);
    }

    @Override
    public AccessibleRole getAccessibleRole() {
        return DalvevioAccessibleRole.TABLE;
    }

    /**
     * With a count of 0, the range check in getAccessibleChild returns null for every index, so
     * cells are reached through getAccessibleAt.
     */
    @Override
    public int getAccessibleChildrenCount() {
        return 0;
    }

    @Override
    public Accessible getAccessibleChild(int i) {
        if(i < 0 || i >= this.getAccessibleChildrenCount())
            return null;
        // Splits the flat index into a row and a column by the column count, the inverse of
        // getAccessibleIndex.
        int row = this.getAccessibleRowAtIndex(i);
        int column = this.getAccessibleColumnAtIndex(i);
        return new DalvevioAccessibleCellsPaneTableCell(this.getCell(row, column), row, column, i);
    }

    /**
     * Counts data rows only: one less than the painted row count.
     */
    @Override
    public int getAccessibleRowCount(){
        return this.getRowCount();
    }

    @Override
    public int getAccessibleColumnCount(){
        return super.getAccessibleColumnCount();
    }

    /**
     * Both the row and the column are range checked; the cell then keeps its data row and column
     * and is fetched from painted row r + 1.
     */
    @Override
    public Accessible getAccessibleAt(int r, int c){
        if(r < 0 || r >= this.getAccessibleRowCount() || c < 0 || c >= this.getAccessibleColumnCount())
            return null;
        return new DalvevioAccessibleCellsPaneTableCell(this.getCell(r, c), r, c, c);
    }

    @Override
    public Rectangle getBounds() {
        return this.getAccessibleParent().getAccessibleContext().getAccessibleComponent().getBounds();
    }

    @Override
    public Point getLocationOnScreen() {
        return this.getAccessibleParent().getAccessibleContext().getAccessibleComponent().getLocationOnScreen();
    }

    /**
     * The pane itself serves as the AccessibleTable.
     */
    @Override
    public AccessibleTable getAccessibleTable(){
        return this;
    }

    /**
     * Builds a new header view over the same source on each call, so that view's cached counts and
     * models start empty each time.
     */
    @Override
    public AccessibleTable getAccessibleColumnHeader(){
        return new DalvevioOverrideAccessibleNCCellsPaneHeader(this.getSource());
    }

}
