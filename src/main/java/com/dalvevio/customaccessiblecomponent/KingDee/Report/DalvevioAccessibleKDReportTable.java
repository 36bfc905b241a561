package com.dalvevio.customaccessiblecomponent.KingDee.Report;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleExtendedTable;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleTable;

/**
 * Accessible table over the active sheet of a report spread. Row count and cell lookup depend on
 * whether the sheet is frozen and on which view this source renders: the fixed part or the rest.
 */
public class DalvevioAccessibleKDReportTable extends DalvevioAccessibleComponent
        implements AccessibleSelection, AccessibleExtendedTable{
    /**
     * Spread and book are cached once non-null. The active sheet is fetched anew on every call, so
     * counts and cells follow sheet switches.
     */
    private Object spread;
    private Object book;
    /**
     * -1 means not yet read. It stays -1 while the client property is absent.
     */
    private int vViewIndex = -1;

    /**
     * constructor of the accessible component
     * @param source
     */
    public DalvevioAccessibleKDReportTable(Object source) {
        super(source);
    }

    /**
     * get accessible role of the accessible component
     * @return
     */
    @Override
    public AccessibleRole getAccessibleRole() {
        return DalvevioAccessibleRole.TABLE;
    }


    /**
     * get the children count of this accessible component
     * @return
     */
    @Override
    public int getAccessibleChildrenCount(){
        // No indexed children are reported; cells are built on request by getAccessibleAt.
        return 0;
    }

    /**
     * get child accessible component by index
     * @param index child index
     * @return
     */
    @Override
    public Accessible getAccessibleChild(int index){
        if (index >= 0 && index < getAccessibleChildrenCount()){
            // The index is row-major over the current column count and is decoded back into row
            // and column.
            int rowIndex = this.getAccessibleRowAtIndex(index);
            int colIndex = this.getAccessibleColumnAtIndex(index);
            return new DalvevioAccessibleKDReportTableCell(getCell(rowIndex, colIndex),
                    rowIndex,
                    colIndex,
                    index);
        }
        return null;
    }

    /**
     * get the screen location of the accessible component
     */
    @Override
    public Point getLocationOnScreen() {
        // Location and bounds are those of the accessible parent.
        return getAccessibleParent().getAccessibleContext().getAccessibleComponent().getLocationOnScreen();
    }

    /**
     * get bounds of the accessible component
     */
    @Override
    public Rectangle getBounds() {
        return getAccessibleParent().getAccessibleContext().getAccessibleComponent().getBounds();
    }

    /**
     * get accessible table
     * @return
     */
    @Override
    public AccessibleTable getAccessibleTable() {
        // This object serves as its own table, so table calls act on the same state.
        return this;
    }

    /**
     * get accessible row at index
     * @param index
     * @return
     */
    @Override
    public int getAccessibleRow(int index){
        // TODO: implement it if needed
        return 0;
    }

    /**
     * get accessible column at index
     * @param index
     * @return
     */
    @Override
    public int getAccessibleColumn(int index){
        // TODO: implement it if needed
        return 0;
    }

    /**
     * get accessible table index
     * @param r
     * @param c
     * @return
     */
    @Override
    public int getAccessibleIndex(int r, int c){
        // TODO: implement it if needed
        return 0;
    }

    /**
     * get selected accessible child count
     * @return
     */
    @Override
    public int getAccessibleSelectionCount(){
        // TODO: implement it if needed
        return 0;
    }

    /**
     * get accessible selection at index
     * @param i
     * @return
     */
    @Override
    public Accessible getAccessibleSelection(int i){
        // TODO: implement it if needed
        return null;
    }

    /**
     * get whether accessible child component is selected
     * @param i
     * @return
     */
    @Override
    public boolean isAccessibleChildSelected(int i){
        // TODO: implement it if needed
        return  false;
    }

    /**
     * add accessible component to selection
     * @param i
     */
    @Override
    public void addAccessibleSelection(int i){
        // TODO: implement it if needed
        return;
    }

    /**
     * remove accessible component from selection
     * @param i
     */
    @Override
    public void removeAccessibleSelection(int i){
        // TODO: implement it if needed
        return;
    }

    /**
     * clear selected components
     */
    @Override
    public void clearAccessibleSelection(){
        // TODO: implement it if needed
        return;
    }

    /**
     * select all accessible components in the table
     */
    @Override
    public void selectAllAccessibleSelection(){
        // TODO: implement it if needed
        return;
    }

    /**
     * get accessible caption of the accessible table
     * @return
     */
    @Override
    public Accessible getAccessibleCaption(){
        // TODO: implement it if needed
        return null;
    }

    /**
     * set accessible caption
     * @param accessible
     */
    @Override
    public void setAccessibleCaption(Accessible accessible){
        // TODO: implement it if needed
        return;
    }

    /**
     * get accessible summary of the accessible table
     * @return
     */
    @Override
    public Accessible getAccessibleSummary(){
        // TODO: implement it if needed
        return null;
    }

    /**
     * set accessible summary
     * @param accessible
     */
    @Override
    public void setAccessibleSummary(Accessible accessible){
        // TODO: implement it if needed
        return;
    }

    /**
     * get the row count of the accessible table
     * @return
     */
    @Override
    public int getAccessibleRowCount(){
        return getTableRowCount();
    }

    /**
     * get the column count of the accessible table
     * @return
     */
    @Override
    public int getAccessibleColumnCount(){
        return getTableColCount();
    }

    /**
     * get the accessible component at row and column index
     * @param row
     * @param column
     * @return
     */
    @Override
    public Accessible getAccessibleAt(int row, int column){
        // The bounds check uses the view-relative counts, so in the frozen non-fixed view, row 0
        // is the first row after the fixed rows.
        if (row >= 0 && row < getAccessibleRowCount() && column >= 0 && column < getAccessibleColumnCount()){
            // Each call builds a new cell object; cells are not cached.
            return new DalvevioAccessibleKDReportTableCell(getCell(row, column),
                    row, column, getAccessibleIndexAt(row ,column));
        }
        return null;
    }

    /**
     * get accessible row extend at
     * @param r
     * @param c
     * @return
     */
    @Override
    public int getAccessibleRowExtentAt(int r, int c) {
        // TODO: implement it if needed
        return 0;
    }

    /**
     * get accessible column extend at
     * @param r
     * @param c
     * @return
     */
    @Override
    public int getAccessibleColumnExtentAt(int r, int c) {
        // TODO: implement it if needed
        return 0;
    }

    /**
     * get accessible row header
     * @return
     */
    @Override
    public AccessibleTable getAccessibleRowHeader() {
        // TODO: implement it if needed
        return null;
    }

    /**
     * set accessible row header
     * @param table
     */
    @Override
    public void setAccessibleRowHeader(AccessibleTable table) {
        // TODO: implement it if needed
        return;
    }

    /**
     * get accessible column header, create a new accessible component to present the column header
     * @return
     */
    @Override
    public AccessibleTable getAccessibleColumnHeader() {
        // A new header object is created on every call, sharing this table's source.
        return new DalvevioAccessibleKDColHeader(this.source);
    }

    /**
     * set accessible column header
     * @param table
     */
    @Override
    public void setAccessibleColumnHeader(AccessibleTable table) {
        // TODO: implement it if needed
    }

    /**
     * get accessible row description
     * @param r
     * @return
     */
    @Override
    public Accessible getAccessibleRowDescription(int r){
        // TODO: implement it if needed
        return null;
    }

    /**
     * set accessible row description
     * @param r
     * @param a
     */
    @Override
    public void setAccessibleRowDescription(int r, Accessible a) {
        // TODO: implement it if needed
        return;
    }

    /**
     * get accessible column description
     * @param c
     * @return
     */
    @Override
    public Accessible getAccessibleColumnDescription(int c) {
        // TODO: implement it if needed
        return null;
    }

    /**
     * set accessible column description
     * @param c
     * @param a
     */
    @Override
    public void setAccessibleColumnDescription(int c, Accessible a) {
        // TODO: implement it if needed
        return;
    }

    /**
     * get accessible component is selected
     * @param r
     * @param c
     * @return
     */
    @Override
    public boolean isAccessibleSelected(int r, int c) {
        // TODO: implement it if needed
        return false;
    }

    /**
     * get accessible row is selected
     * @param r
     * @return
     */
    @Override
    public boolean isAccessibleRowSelected(int r) {
        // TODO: implement it if needed
        return false;
    }

    /**
     * get accessible column is selected
     * @param c
     * @return
     */
    @Override
    public boolean isAccessibleColumnSelected(int c) {
        // TODO: implement it if needed
        return false;
    }

    /**
     * get selected accessible rows
     * @return
     */
    @Override
    public int[] getSelectedAccessibleRows() {
        // TODO: implement it if needed
        return new int[0];
    }

    /**
     * get selected accessible columns
     * @return
     */
    @Override
    public int[] getSelectedAccessibleColumns() {
        // TODO: implement it if needed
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

    /**
     * Not cached, unlike spread and book.
     */
    private Object getActiveSheet(){
        Object book = getBook();
        if (book != null) {
            return ReflectionUtil.InvokeMethod(book, "getActiveSheet");
        }
        return null;
    }

    private Object getSheetOption(){
        Object sheet = getActiveSheet();
        if (sheet != null) {
            return ReflectionUtil.InvokeMethod(sheet, "getSheetOption");
        }
        return null;
    }

    /**
     * get view split info
     * @return
     */
    private Object getViewSplitInfo(){
        Object  sheetOptions = getSheetOption();
        if (sheetOptions != null){
            return ReflectionUtil.InvokeMethod(sheetOptions, "getViewSplitInfo");
        }
        return null;
    }

    /**
     * check if is freezed
     * @return
     */
    protected boolean isFreezed(){
        Object splitInfo = getViewSplitInfo();
        if (splitInfo != null){
            Object freezedObject = ReflectionUtil.InvokeMethod(splitInfo, "isFreezed");
            if (freezedObject != null){
                // Accepts a Boolean or any value whose text is "true", ignoring case. Anything
                // else, or missing split info, counts as not frozen.
                return Boolean.parseBoolean(freezedObject.toString());
            }
        }
        return false;
    }

    /**
     * get fix row count
     * @return
     */
    protected int getFixRowCount(){
        Object splitInfo = getViewSplitInfo();
        if (splitInfo != null){
            return ((Number)ReflectionUtil.InvokeMethod(splitInfo, "getRowFixLine")).intValue();
        }
        // -1 when no split info is available.
        return -1;
    }

    /**
     * get fix col count
     * @return
     */
    protected int getFixColCount(){
        Object splitInfo = getViewSplitInfo();
        if (splitInfo != null){
            return ((Number)ReflectionUtil.InvokeMethod(splitInfo, "getColFixLine")).intValue();
        }
        return -1;
    }

    private int getVViewIndex(){
        // Read from the source's client property and kept after the first non-negative value.
        if (vViewIndex < 0){
            Object vViewIndexObject = ReflectionUtil.InvokeMethod(source, "getClientProperty", new Object[]{"VViewIndex"});
            if (vViewIndexObject != null){
                vViewIndex = ((Number)vViewIndexObject).intValue();
            }
        }
        return vViewIndex;
    }

    private int getFixVerticalCount(){
        return ((Number)ReflectionUtil.InvokeMethod(getSpread(), "getFixVerticalCount")).intValue();
    }

    protected boolean isFixHeaderTable(){
        // True only for a frozen sheet whose view index does not exceed the spread's fixed
        // vertical count; such a view exposes only the fixed rows. An index that was never read
        // stays -1, so it counts as fixed when the sheet is frozen.
        return isFreezed() && getVViewIndex() <= getFixVerticalCount();
    }

    /**
     * get table row count
     * @return
     */
    private int getTableRowCount(){
        // There are three cases. The fixed view shows just the fixed rows, the other frozen view
        // shows the rest, and an unfrozen sheet shows every row. For example, 50 rows with 3 fixed
        // lines gives 3 rows in one view and 47 in the other.
        int rowFixLineCount = getFixRowCount();
        if (this.isFixHeaderTable()){
            // A negative fixed count is clamped to zero here.
            return rowFixLineCount > 0 ? rowFixLineCount : 0;
        }
        else if (isFreezed()){
            return getAllRowCount() - rowFixLineCount;
        }
        else{
            return getAllRowCount();
        }
    }

    private int getTableColCount(){
       // Columns are not split by view; every view reports all sheet columns.
       return getAllColCount();
    }

    private int getAllRowCount(){
        Object rowsObject = ReflectionUtil.InvokeMethod(getActiveSheet(), "getRows");
        if (rowsObject != null){
            return ((Number)ReflectionUtil.InvokeMethod(rowsObject, "size")).intValue();
        }
        return 0;
    }

    private int getAllColCount(){
        Object colsObject = ReflectionUtil.InvokeMethod(getActiveSheet(), "getCols");
        if (colsObject != null){
            return ((Number)ReflectionUtil.InvokeMethod(colsObject, "size")).intValue();
        }
        return 0;
    }

    protected Object getCell(int row, int col) {
        // Rows are view-relative. The fixed view and an unfrozen sheet map straight to sheet rows,
        // while the other frozen view adds the fixed count, e.g. view row 0 with 3 fixed lines
        // reads sheet row 3.
        if (isFixHeaderTable() || !isFreezed()){
            return ReflectionUtil.InvokeMethod(getActiveSheet(), "getActualCell", new Object[]{row, col});
        }
        else{
            return ReflectionUtil.InvokeMethod(getActiveSheet(), "getActualCell", new Object[]{row + getFixRowCount(), col});
        }
    }

    /**
     * get accessible component index at row and column
     * @param row
     * @param column
     * @return
     */
    public int getAccessibleIndexAt(int row, int column){
        // Row-major index, e.g. row 2, column 3 in a 5-column table gives 13.
        return row * getAccessibleColumnCount() + column;
    }

    /**
     * get row index from accessible component index
     * @param index
     * @return
     */
    public int getAccessibleRowAtIndex(int index){
        int columnCount = getAccessibleColumnCount();
        // -1 signals that there are no columns and avoids dividing by zero; the column decode uses
        // the same guard.
        if (columnCount == 0){
            return -1;
        }
        // Inverse of getAccessibleIndexAt: 13 / 5 gives row 2.
        return index / columnCount;
    }

    /**
     * get column index from accessible component index
     * @param index
     * @return
     */
    public int getAccessibleColumnAtIndex(int index){
        int columnCount = getAccessibleColumnCount();
        if (columnCount == 0){
            return -1;
        }
        // 13 % 5 gives column 3.
        return index % columnCount;
    }

    /**
     * accessible component for each cell of the table
     */
    public class DalvevioAccessibleKDReportTableCell extends DalvevioAccessibleComponent {

        private Object cell;
        private int row;
        private int column;
        private int index;

        public DalvevioAccessibleKDReportTableCell(Object cell, int row, int column, int index) {
            // No source is passed. The name comes from the wrapped cell and the parent is the
            // enclosing table.
            super(null);
            this.cell = cell;
            this.row = row;
            this.column = column;
            this.index = index;
        }

        /**
         * get accessible name
         * @return
         */
        @Override
        public String getAccessibleName() {
            // The cell text, cast to String, is the accessible name.
            return (String)ReflectionUtil.InvokeMethod(this.cell, "getText");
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
            // Cells share the table's state set.
            return DalvevioAccessibleKDReportTable.this.getAccessibleStateSet();
        }

        /**
         * get accessible parent
         * @return
         */
        @Override
        public Accessible getAccessibleParent() {
            return DalvevioAccessibleKDReportTable.this;
        }
   }
}
