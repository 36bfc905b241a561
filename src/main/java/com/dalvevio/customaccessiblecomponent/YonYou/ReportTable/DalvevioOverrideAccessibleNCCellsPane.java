/*
 * Provides a base accessible table over a report cell pane whose row and column counts, sizes,
 * cells and positions are all read by calling methods on the source object through reflection. The
 * isHeader flag picks the view: the header view is one row made of painted row 0. The data view
 * hides painted row 0 and shifts every data row index up by one before asking the source. Counts,
 * margins, models and the first row offset are cached after the first successful read, with -1 or
 * null meaning not loaded yet. Selection and most table description methods return empty or null
 * results, and subclasses supply the cell objects.
 */
package com.dalvevio.customaccessiblecomponent.YonYou.ReportTable;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Point;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleExtendedTable;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleTable;

public class DalvevioOverrideAccessibleNCCellsPane extends DalvevioAccessibleComponent implements AccessibleSelection, AccessibleExtendedTable {

    /**
     * True for the column header view; it changes row counting, index math and the row shift in
     * getCell, getRowHeight and getCellPosition.
     */
    private boolean isHeader = false;

    /**
     * -1 means not read yet; a null reflective result leaves the field at -1, so the read is tried
     * again on a later call.
     */
    private int rowCount = -1;
    private int columnCount = -1;
    private int rowMargin = -1;
    private int columnMargin = -1;
    private int firstRowHeight = -1;

    /**
     * Loaded lazily from the source; the row and column header models are reached through it and
     * supply cell positions.
     */
    private Object dataModel;
    private Object columnHeaderModel;
    private Object rowHeaderModel;

    public DalvevioOverrideAccessibleNCCellsPane(Object source, boolean isHeader){
        super(source);
        this.isHeader = isHeader;
    }

    public int getAccessibleRow(int index) {
        return this.getAccessibleRowAtIndex(index);
    }

    public int getAccessibleColumn(int index) {
        return this.getAccessibleColumnAtIndex(index);
    }

    /**
     * Maps a row and column to a flat index in row-major order. Example: with 4 painted columns,
     * data cell (2, 1) gives 2*4+1 = 9. The header view ignores r because it has only one row.
     */
    public int getAccessibleIndex(int r, int c) {
        if(this.isHeader)
            return c;
        return r * this.getPaintColumnCount() + c;
    }

    /**
     * No selection is ever reported, and the add, remove, clear and select-all calls change
     * nothing.
     */
    public int getAccessibleSelectionCount() {
        return 0;
    }
    public Accessible getAccessibleSelection(int i) {
        return null;
    }
    public boolean isAccessibleChildSelected(int i) {
        return false;
    }
    public void addAccessibleSelection(int i) {
    }
    public void removeAccessibleSelection(int i) {
    }
    public void clearAccessibleSelection() {
    }
    public void selectAllAccessibleSelection() {
    }

    public Accessible getAccessibleCaption() {
        return null;
    }
    public void setAccessibleCaption(Accessible accessible) {}
    public Accessible getAccessibleSummary() {
        return null;
    }
    public void setAccessibleSummary(Accessible accessible) {}
    public int getAccessibleRowCount() {
        return this.getRowCount();
    }
    public int getAccessibleColumnCount() {
        return this.getPaintColumnCount();
    }
    public Accessible getAccessibleAt(int r, int c) {
        return null;
    }
    public int getAccessibleRowExtentAt(int r, int c) {
        return 0;
    }
    public int getAccessibleColumnExtentAt(int r, int c) {
        return 0;
    }
    public AccessibleTable getAccessibleRowHeader() {
        return null;
    }
    public void setAccessibleRowHeader(AccessibleTable accessibleTable) {}
    public AccessibleTable getAccessibleColumnHeader() {
        return null;
    }
    public void setAccessibleColumnHeader(AccessibleTable accessibleTable) {}
    public Accessible getAccessibleRowDescription(int r) {
        return null;
    }
    public void setAccessibleRowDescription(int r, Accessible access) {}
    public Accessible getAccessibleColumnDescription(int c) {
        return null;
    }
    public void setAccessibleColumnDescription(int c, Accessible a) {}
    public boolean isAccessibleSelected(int r, int c) {
        return false;
    }
    public boolean isAccessibleRowSelected(int r) {
        return false;
    }
    public boolean isAccessibleColumnSelected(int c) {
        return false;
    }
    public int[] getSelectedAccessibleRows() {
        return new int[0];
    }
    public int[] getSelectedAccessibleColumns() {
        return new int[0];
    }

    /**
     * Painted rows include the header row at painted index 0; getRowCount turns this into the data
     * row count.
     */
    protected int getPaintRowCount(){
        if(this.rowCount < 0){
            Object obj = ReflectionUtil.InvokeMethod(this.getSource(), "getRowCount");
            if(obj != null)
                this.rowCount = ((Number)obj).intValue();
        }
        return this.rowCount;
    }

    protected int getPaintColumnCount(){
        if(this.columnCount < 0){
            Object obj = ReflectionUtil.InvokeMethod(this.getSource(), "getColumnCount");
            if(obj != null)
                this.columnCount = ((Number)obj).intValue();
        }
        return this.columnCount;
    }

    // the first painted row is not counted as a data row
    protected int getRowCount(){
        if(this.isHeader)
            return 1;
        // Example: 5 painted rows give 4 data rows, while 0 or a not-yet-loaded -1 gives 0 rather
        // than a negative count.
        int i = this.getPaintRowCount();
        return i > 0 ? i - 1 : 0;
    }

    /**
     * Inverts getAccessibleIndex by integer division; with 4 columns, index 9 gives row 9 / 4 = 2.
     * A column count of 0 returns -1 instead of dividing by zero.
     */
    protected int getAccessibleRowAtIndex(int index){
        int i = this.getAccessibleColumnCount();
        if(i == 0)
            return -1;
        return index / i;
    }

    /**
     * With 4 columns, index 9 gives column 9 % 4 = 1; a column count of 0 returns -1.
     */
    protected int getAccessibleColumnAtIndex(int index){
        int i = this.getAccessibleColumnCount();
        if(i == 0)
            return -1;
        return index % i;
    }

    private int getAccessibleIndexAt(int row, int column){
        return row * this.getAccessibleColumnCount() + column;
    }

    /**
     * Data rows skip the painted header row, so data row 0 is fetched as painted row 1. The header
     * view passes the row unchanged, so its row 0 is painted row 0.
     */
    protected Object getCell(int row, int column){
        if(!this.isHeader)
            row++;
        return ReflectionUtil.InvokeMethod(this.getSource(), "getCell", new Object[] {row, column});
    }

    protected String getCellText(Object cell){
        if (cell == null)
            return null;
        // Any exception from the reflective getValue call or from toString is printed and turned
        // into null, so a failing cell yields no text instead of an exception.
        try {
            Object obj = ReflectionUtil.InvokeMethod(cell, "getValue");
            if(obj == null)
                return null;
            return obj.toString();
        } catch (Exception e) {
            System.err.println("getCellText error");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cached like the counts; it stays -1 until the source returns a value.
     */
    protected int getRowMargin() {
        if(this.rowMargin < 0){
            Object obj = ReflectionUtil.InvokeMethod(this.getSource(), "getRowMargin");
            if(obj != null)
                this.rowMargin = ((Number)obj).intValue();
        }
        return this.rowMargin;
    }

    protected int getColumnMargin(){
        if (this.columnMargin < 0){
            Object obj = ReflectionUtil.InvokeMethod(this.getSource(), "getColumnMargin");
            if(obj != null)
                this.columnMargin = ((Number)obj).intValue();
        }
        return this.columnMargin;
    }

    /**
     * Uses the same one-row shift as getCell, so a data row's height comes from its painted row; a
     * null result gives 0.
     */
    protected int getRowHeight(int i){
        if(!this.isHeader)
            i++;
        Object obj = ReflectionUtil.InvokeMethod(this.getSource(), "getRowHeight", new Object[]{ i });
        if(obj != null)
            return ((Number)obj).intValue();
        return 0;
    }

    /**
     * Columns are never shifted; a null result gives 0.
     */
    protected int getColumnWidth(int i){
        Object obj = ReflectionUtil.InvokeMethod(this.getSource(), "getColumnWidth", new Object[]{ i });
        if(obj != null)
            return ((Number)obj).intValue();
        return 0;
    }

    /**
     * Null means not loaded, so a null result from the source is retried on each call.
     */
    protected Object getDataModel(){
        if(this.dataModel == null)
            this.dataModel = ReflectionUtil.InvokeMethod(this.getSource(), "getDataModel");
        return this.dataModel;
    }

    protected Object getRowHeaderModel(){
        if(this.rowHeaderModel == null){
            Object dataModel = this.getDataModel();
            if(dataModel != null)
                this.rowHeaderModel = ReflectionUtil.InvokeMethod(dataModel, "getRowHeaderModel");
        }
        return this.rowHeaderModel;
    }

    protected Object getColumnHeaderModel(){
        if(this.columnHeaderModel == null){
            Object dataModel = this.getDataModel();
            if(dataModel != null)
                this.columnHeaderModel = ReflectionUtil.InvokeMethod(dataModel, "getColumnHeaderModel");
        }
        return this.columnHeaderModel;
    }

    /**
     * Returns the cell's offset from the pane's top-left corner. The row is shifted to its painted
     * index here, so getPositionY always receives painted rows.
     */
    protected Point getCellPosition(int row, int column){
        if(!this.isHeader)
            row++;
        Point point = new Point();
        point.x = this.getPositionX(column);
        point.y = this.getPositionY(row);
        return point;
    }

    /**
     * The column header model's position for the column is the x offset; without a model or a
     * result, x is 0.
     */
    private int getPositionX(int column){
        Object columnHeaderModel = this.getColumnHeaderModel();
        if(columnHeaderModel != null){
            Object obj = ReflectionUtil.InvokeMethod(columnHeaderModel, "getPosition", new Object[]{column});
            if(obj != null)
                return ((Number)obj).intValue();
        }
        return 0;
    }

    private int getPositionY(int row){
        Object rowHeaderModel = this.getRowHeaderModel();
        if(rowHeaderModel != null){
            Object obj = ReflectionUtil.InvokeMethod(rowHeaderModel, "getPosition", new Object[]{ row });
            if(obj != null){
                // Header rows use the model position unchanged; data rows are made relative to the
                // first data row. A missing model or position gives 0.
                if(this.isHeader)
                    return ((Number)obj).intValue();
                return ((Number)obj).intValue() - this.getFirstRowHeight();
            }
        }
        return 0;
    }

    /**
     * Caches the y position of painted row 1, where data rows start, so getPositionY can make data
     * rows start at 0. Example: if painted row 1 sits at 20 and painted row 3 at 80, data row 2
     * gets y = 80 - 20 = 60. Until the model answers, the field stays -1, the read is retried and
     * 0 is used.
     */
    private int getFirstRowHeight(){
        if(this.firstRowHeight < 0){
            Object rowHeaderModel = this.getRowHeaderModel();
            if(rowHeaderModel != null){
                Object obj = ReflectionUtil.InvokeMethod(rowHeaderModel, "getPosition", new Object[]{ 1 });
                if(obj != null)
                    this.firstRowHeight = ((Number)obj).intValue();
            }
        }
        return this.firstRowHeight >= 0 ? this.firstRowHeight : 0;
    }
}
