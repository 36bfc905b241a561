/*
 * Exposes the column header of a report cell pane as a one-row accessible table whose children are
 * header cells, one per painted column. It builds on the base pane with isHeader true, so cells,
 * heights and positions come from painted row 0. Each child is a new inner cell object made on
 * demand, and the cell reads its text, size and position back through the owning header. The
 * header itself takes its bounds and screen origin from its accessible parent.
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

public class DalvevioOverrideAccessibleNCCellsPaneHeader extends DalvevioOverrideAccessibleNCCellsPane {

    public class DalvevioAccessibleCellsPaneHeaderCell extends DalvevioAccessibleComponent {

        /**
         * Cell object from the source's getCell; its getValue result, as a string, is the
         * accessible name and text.
         */
        private Object cell;
        private int row;
        private int column;
        private int index;

        public DalvevioAccessibleCellsPaneHeaderCell(Object cell, int row, int column, int index) {
            super(null);
            this.cell = cell;
            this.row = row;
            this.column = column;
            this.index = index;
        }

        @Override
        public AccessibleRole getAccessibleRole() {
            return DalvevioAccessibleRole.HEADER_CELL;
        }

        @Override
        public String getAccessibleName() {
            return this.getText();
        }

        /**
         * Only width and height are set; x and y stay 0, and the cell's placement is reported
         * through getLocationOnScreen instead.
         */
        @Override
        public Rectangle getBounds() {
            Rectangle rect = new Rectangle();
            rect.width = DalvevioOverrideAccessibleNCCellsPaneHeader.this.getColumnWidth(this.column);
            rect.height = DalvevioOverrideAccessibleNCCellsPaneHeader.this.getRowHeight(this.row);
            return rect;
        }

        /**
         * Adds the cell's offset inside the pane to the header's screen origin. Example: a header
         * at (50, 100) with a cell offset of (120, 0) gives (170, 100).
         */
        @Override
        public Point getLocationOnScreen() {
            Point point = DalvevioOverrideAccessibleNCCellsPaneHeader.this.getCellPosition(this.row, this.column);
            Point startPoint = DalvevioOverrideAccessibleNCCellsPaneHeader.this.getLocationOnScreen();
            startPoint.x += point.x;
            startPoint.y += point.y;
            return startPoint;
        }

        @Override
        public AccessibleStateSet getAccessibleStateSet() {
            return DalvevioOverrideAccessibleNCCellsPaneHeader.this.getAccessibleStateSet();
        }

        @Override
        public Accessible getAccessibleParent() {
            return DalvevioOverrideAccessibleNCCellsPaneHeader.this;
        }

        // for AccessibleText
        public String getAtIndex(int part, int index) {
            String text = this.getText();
            // Null text or an index outside the text gives null. CHARACTER returns a single
            // character; WORD and SENTENCE return the text from index onward.
            if(text == null || index < 0 || index >= text.length())
                return null;
            switch(part){
                case AccessibleText.CHARACTER: return Character.toString(text.charAt(index));
                case AccessibleText.WORD: return text.substring(index);
                case AccessibleText.SENTENCE: return text.substring(index);
            }
            return null;
        }

        /**
         * Length of the cell text, or 0 when the text is null.
         */
        public int getCharCount(){
            String text = this.getText();
            if(text != null)
                return text.length();
            return 0;
        }

        protected String getText() {
            return DalvevioOverrideAccessibleNCCellsPaneHeader.this.getCellText(this.cell);
        }
    }

    public DalvevioOverrideAccessibleNCCellsPaneHeader(Object source) {
        super(source, true);
    }

    @Override
    public AccessibleRole getAccessibleRole() {
        return DalvevioAccessibleRole.TABLE_HEADER;
    }

    @Override
    public int getAccessibleChildrenCount() {
        return this.getAccessibleColumnCount();
    }

    /**
     * Child i is the header cell in column i; the index and the column are equal because there is
     * only one row.
     */
    @Override
    public Accessible getAccessibleChild(int i) {
        if(i < 0 || i >= this.getAccessibleChildrenCount())
            return null;
        return new DalvevioAccessibleCellsPaneHeaderCell(this.getCell(0, i), 0, i, i);
    }

    @Override
    public int getAccessibleRowCount(){
        return 1;
    }

    @Override
    public int getAccessibleColumnCount(){
        return super.getAccessibleColumnCount();
    }

    /**
     * Both bounds are checked before the cell is read; the row must be 0 because the row count is
     * 1.
     */
    @Override
    public Accessible getAccessibleAt(int r, int c){
        if(r < 0 || r >= this.getAccessibleRowCount() || c < 0 || c >= this.getAccessibleColumnCount())
            return null;
        return new DalvevioAccessibleCellsPaneHeaderCell(this.getCell(r, c), r, c, c);
    }

    /**
     * The header reports its parent's bounds, and below it the parent's screen origin, as its own,
     * so cell positions are measured from the parent's corner.
     */
    @Override
    public Rectangle getBounds() {
        return this.getAccessibleParent().getAccessibleContext().getAccessibleComponent().getBounds();
    }

    @Override
    public Point getLocationOnScreen() {
        return this.getAccessibleParent().getAccessibleContext().getAccessibleComponent().getLocationOnScreen();
    }
}
