package com.dalvevio.customaccessiblecomponent.KingDee.Report;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleTable;

/**
 * Accessible column header of the active sheet, with one label child per column of the sheet. The
 * header takes its own origin and bounds from its accessible parent. It also serves the report
 * table's column header as a one-row table of the same cells.
 */
public class DalvevioAccessibleKDColHeader extends DalvevioAccessibleComponent implements AccessibleTable {

    /**
     * These are filled lazily and kept once non-null. The sheet that was active at first use stays
     * in effect for the life of this object, even if another sheet is activated later.
     */
    private Object spread;
    private Object book;
    private Object currentSheet;

    /**
     * constructor of the accessible component
     * @param source
     */
    public DalvevioAccessibleKDColHeader(Object source) {
        super(source);
    }

    /**
     * get accessible role of the accessible component
     * @return
     */
    @Override
    public AccessibleRole getAccessibleRole() {
        return DalvevioAccessibleRole.KD_REPORT_TABLE_COL_HEADER;
    }

    /**
     * get the children count of this accessible component
     * @return
     */
    @Override
    public int getAccessibleChildrenCount() {
        // Counts every column of the sheet, not only the columns scrolled into view.
        return getAllColCount();
    }

    /**
     * get child accessible component by index
     * @param index child index
     * @return
     */
    @Override
    public Accessible getAccessibleChild(int index) {
        if(index >= 0 && index < getAccessibleChildrenCount()) {
            // The cell has no source of its own. Its name and geometry are resolved through this
            // header by column index.
            return new DalvevioAccessibleKDColHeaderCell(null, index);
        }
        return null;
    }

    /**
     * get screen location of the accessible component
     * @return
     */
    @Override
    public Point getLocationOnScreen() {
        // The header reports its parent's origin. Child cells add their own offsets to this point.
        return getAccessibleParent().getAccessibleContext().getAccessibleComponent().getLocationOnScreen();
    }

    /**
     * get bounds of the accessible component
     * @return
     */
    @Override
    public Rectangle getBounds() {
        return getAccessibleParent().getAccessibleContext().getAccessibleComponent().getBounds();
    }

    /**
     * get the row count of the accessible table, the header is a single row
     * @return
     */
    @Override
    public int getAccessibleRowCount() {
        return 1;
    }

    /**
     * get the column count of the accessible table, one column per child cell
     * @return
     */
    @Override
    public int getAccessibleColumnCount() {
        return getAccessibleChildrenCount();
    }

    /**
     * get the accessible cell at row and column index, only row 0 is valid
     * @param row
     * @param column
     * @return
     */
    @Override
    public Accessible getAccessibleAt(int row, int column) {
        return row == 0 ? getAccessibleChild(column) : null;
    }

    @Override
    public Accessible getAccessibleCaption() {
        return null;
    }

    @Override
    public void setAccessibleCaption(Accessible a) {
    }

    @Override
    public Accessible getAccessibleSummary() {
        return null;
    }

    @Override
    public void setAccessibleSummary(Accessible a) {
    }

    @Override
    public int getAccessibleRowExtentAt(int r, int c) {
        return 1;
    }

    @Override
    public int getAccessibleColumnExtentAt(int r, int c) {
        return 1;
    }

    @Override
    public AccessibleTable getAccessibleRowHeader() {
        return null;
    }

    @Override
    public void setAccessibleRowHeader(AccessibleTable table) {
    }

    @Override
    public AccessibleTable getAccessibleColumnHeader() {
        return null;
    }

    @Override
    public void setAccessibleColumnHeader(AccessibleTable table) {
    }

    @Override
    public Accessible getAccessibleRowDescription(int r) {
        return null;
    }

    @Override
    public void setAccessibleRowDescription(int r, Accessible a) {
    }

    @Override
    public Accessible getAccessibleColumnDescription(int c) {
        return null;
    }

    @Override
    public void setAccessibleColumnDescription(int c, Accessible a) {
    }

    @Override
    public boolean isAccessibleSelected(int r, int c) {
        return false;
    }

    @Override
    public boolean isAccessibleRowSelected(int r) {
        return false;
    }

    @Override
    public boolean isAccessibleColumnSelected(int c) {
        return false;
    }

    @Override
    public int[] getSelectedAccessibleRows() {
        return new int[0];
    }

    @Override
    public int[] getSelectedAccessibleColumns() {
        return new int[0];
    }

    private Object getSpread(){
        if (spread == null){
            spread = ReflectionUtil.InvokeMethod(source, "getSpread");
        }
        return spread;
    }

    private Object getBook(){
        if (book == null) {
            Object spread = getSpread();
            if(spread != null) {
                book = ReflectionUtil.InvokeMethod(spread, "getBook");
            }
        }
        return book;
    }

    private Object getCurrentSheet(){
        if(currentSheet == null) {
            Object book = getBook();
            if (book != null) {
                currentSheet = ReflectionUtil.InvokeMethod(book, "getActiveSheet");
            }
        }
        return currentSheet;
    }

    private int getAllColCount(){
        Object colsObject = ReflectionUtil.InvokeMethod(getCurrentSheet(), "getCols");
        // With no column list the header reports zero children.
        if (colsObject != null){
            return ((Number)ReflectionUtil.InvokeMethod(colsObject, "size")).intValue();
        }
        return 0;
    }

    private String getColumnName(int index){
        Object currentSheet = getCurrentSheet();
        if (currentSheet != null){
            return (String)ReflectionUtil.InvokeMethod(
                    currentSheet,
                    "getColumnName",
                    new Object[] {index, 0, true, false});
        }

        return null;
    }

    private Rectangle getColHeaderCellRectangle(int index){
        Object currentSheet = getCurrentSheet();
        if (currentSheet != null){
            return (Rectangle)ReflectionUtil.InvokeMethod(
                    currentSheet,
                    "getColHeaderRect",
                    new Object[]{currentSheet, index});
        }
        // An empty rectangle at 0,0 when no sheet is available, so the cell's position falls back
        // to the header origin.
        return new Rectangle();
    }

    /**
     * accessible component for each cell of col header
     */
    public class DalvevioAccessibleKDColHeaderCell extends DalvevioAccessibleComponent {

        private int index;

        public DalvevioAccessibleKDColHeaderCell(Object source, int index) {
            super(source);
            this.index = index;
        }

        /**
         * get accessible name
         * @return
         */
        @Override
        public String getAccessibleName() {
            return getColumnName(this.index);
        }

        /**
         * get accessible role of this component
         * @return
         */
        @Override
        public AccessibleRole getAccessibleRole() {
            return DalvevioAccessibleRole.LABEL;
        }

        /**
         * get accessible state set
         * @return
         */
        @Override
        public AccessibleStateSet getAccessibleStateSet(){
            // Cells share the header's state set.
            return DalvevioAccessibleKDColHeader.this.getAccessibleStateSet();
        }

        /**
         * get accessible parent
         * @return
         */
        @Override
        public Accessible getAccessibleParent() {
            return DalvevioAccessibleKDColHeader.this;
        }

        /**
         * get screen location of this component
         * @return
         */
        @Override
        public Point getLocationOnScreen(){
            // A cell's position is the header origin shifted by the cell's header rect, e.g.
            // origin (100, 50) with rect x 80, y 0 gives (180, 50).
            Rectangle cellRectangle = getColHeaderCellRectangle(this.index);
            Point parentPosition = DalvevioAccessibleKDColHeader.this.getLocationOnScreen();
            parentPosition.x += cellRectangle.x;
            parentPosition.y += cellRectangle.y;
            return  parentPosition;
        }

        /**
         * get bounds of this component
         * @return
         */
        @Override
        public Rectangle getBounds(){
            // This is the same rect that getLocationOnScreen treats as an offset from the header,
            // not screen coordinates.
            return getColHeaderCellRectangle(this.index);
        }
    }
}
