/*
 * Presents a table control, reached only through reflection, as a Java Accessibility table whose
 * cells are created on demand. The first column-count query scans the real columns, skips hidden
 * ones and any column that is not the rightmost column of a merged header block, and fills a map
 * from visible column index to real column index. Row/column/index conversions, cell lookup and
 * header-text lookup all go through that map, so it must be filled before cells are read. The
 * table object, its head object and the column counts are cached in fields after their first
 * successful lookup. The column header is exposed by a separate head-view wrapper that receives
 * the same counts and map.
 */
package com.dalvevio.customaccessiblecomponent.KingDee.KDTable;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleEditableText;
import javax.accessibility.AccessibleExtendedTable;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleTable;
import javax.swing.text.AttributeSet;

public class DalvevioAccessibleKDTView extends DalvevioAccessibleComponent implements AccessibleSelection, AccessibleExtendedTable
{
    /**
     * Table object read reflectively from the source's declared field "table"; null until getTable
     * first finds it, and passed to the head-view wrapper as-is.
     */
    protected Object table;
    /**
     * Head object cached by getHeader; row 0 of it supplies the header cells used for merge
     * detection and header text.
     */
    protected Object header;
    protected Component headerComponent;
    /**
     * Total real column count; -1 means not yet known, and getColumnsNum keeps re-querying until a
     * non-negative value is cached.
     */
    protected int columnNum = -1;
    /**
     * Number of visible columns; -1 means the scan in getVisibleColumnsNum has not completed, and
     * once set it is never recomputed, so later hiding or merging changes are not seen.
     */
    protected int visibleColumnNum = -1;
    
    /**
     * Maps each visible column index (0, 1, 2, ...) to the real column index and, when present,
     * the header merge block that column closes.
     */
    protected Hashtable<Integer, AccessibleKDTViewCellInfo> visibleColumnsRealColumnsMap = new Hashtable<Integer, AccessibleKDTViewCellInfo>();

    /**
     * Leaves every cache unset, so the table, counts and column map are all resolved lazily on
     * first use.
     */
    public DalvevioAccessibleKDTView(Object component)
    {
        super(component);
    }
    
    /**
     * Pre-seeds the caches; a non-negative visibleColumnNum makes getVisibleColumnsNum skip its
     * scan and use the given map as is.
     */
    public DalvevioAccessibleKDTView(Object component, Object table, Object headerComponent, int columnNum, int visibleColumnNum, Hashtable<Integer, AccessibleKDTViewCellInfo> visibleColumnsRealColumnsMap)
    {
        super(component);

        this.table = table;
        this.headerComponent = (Component)headerComponent;
        this.columnNum = columnNum;
        this.visibleColumnNum = visibleColumnNum;
        this.visibleColumnsRealColumnsMap = visibleColumnsRealColumnsMap;
    }
    
    @Override
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.TABLE;
    }

    /**
     * The three AccessibleTable index conversions delegate to the arithmetic helpers below, which
     * use the visible column count as the row width.
     */
    public int getAccessibleRow(int index) {
        return this.getAccessibleRowAtIndex(index);
    }

    public int getAccessibleColumn(int index) {
        return this.getAccessibleColumnAtIndex(index);
    }

    public int getAccessibleIndex(int r, int c) {
        return this.getAccessibleIndexAt(r, c);
    }

    /**
     * Selection is not tracked: the selection methods report nothing selected and the add, remove,
     * clear and select-all calls have no effect.
     */
    public int getAccessibleSelectionCount()
    {
        return -1;
    }

    public Accessible getAccessibleSelection(int i)
    {
        return null;
    }

    public boolean isAccessibleChildSelected(int i)
    {
        return false;
    }

    public void addAccessibleSelection(int i)
    {
    }

    public void removeAccessibleSelection(int i)
    {
    }

    public void clearAccessibleSelection() {
    }

    public void selectAllAccessibleSelection() {
    }

    public Accessible getAccessibleCaption() {
        return null;
    }

    public void setAccessibleCaption(Accessible a) {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    public Accessible getAccessibleSummary() {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    public void setAccessibleSummary(Accessible a) {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    public int getAccessibleRowCount() {
        return this.getRowsNum();
    }

    public int getAccessibleColumnCount() {
        return this.getVisibleColumnsNum();
    }

    /**
     * The bounds check calls getAccessibleColumnCount, which fills the visible-to-real column map
     * before getCell reads it; out-of-range coordinates give null instead of a cell.
     */
    public Accessible getAccessibleAt(int r, int c) {
        if (r < 0 || r >= getAccessibleRowCount() || c < 0 || c >= getAccessibleColumnCount()) return null;
 
        return new DalvevioAccessibleKDTViewCell(this.getCell(r, c), r, c, this.getAccessibleIndexAt(r, c));
    }

    /**
     * Every cell reports a span of one row and one column; merged header columns are handled by
     * dropping columns, not by extents.
     */
    public int getAccessibleRowExtentAt(int r, int c) {
        return 1;
    }

    public int getAccessibleColumnExtentAt(int r, int c) {
        return 1;
    }

    public AccessibleTable getAccessibleRowHeader() {
        return null;
    }

    public void setAccessibleRowHeader(AccessibleTable table) {
    }

    /**
     * On first call, finds the head view by scanning the table's view manager for a view whose
     * class name matches; the loop does not stop early, so the last matching view wins.
     */
    public AccessibleTable getAccessibleColumnHeader() {
        if (this.headerComponent == null) {
            Object viewManager = this.callTableMethod("getViewManager");
            if (viewManager != null) {
                Object viewCountResult = ReflectionUtil.InvokeMethod(viewManager, "getViewCount");
                if (viewCountResult != null) {
                    int viewCount = ((Number)viewCountResult).intValue();
                    if (viewCount > 0) {
                        for (int i = 0; i < viewCount; i ++) {
                            Object view = ReflectionUtil.InvokeMethod(viewManager, "getView", new Object[]{i});
                            if (view != null && view.getClass().getName().equals("com.kingdee.bos.ctrl.kdf.table.KDTHeadView")) {
                                this.headerComponent = (Component)view;
                            }
                        }
                    }
                }
            }
        }
        
        // A new head wrapper is built on each call with the current column fields, which are still
        // -1 if no column count has been requested yet, and the same map reference.
        return new DalvevioAccessibleKDTHeadView(this.headerComponent, table, this.columnNum, this.visibleColumnNum, this.visibleColumnsRealColumnsMap);
    }

    public void setAccessibleColumnHeader(AccessibleTable table) {
    }

    public Accessible getAccessibleRowDescription(int r) {
        return null;
    }

    public void setAccessibleRowDescription(int r, Accessible a) {
    }

    public Accessible getAccessibleColumnDescription(int c) {
        return null;
    }

    public void setAccessibleColumnDescription(int c, Accessible a) {
    }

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
     * Reports no children, so getAccessibleChild below returns null for every index; cells are
     * reached through getAccessibleAt instead.
     */
    @Override
    public int getAccessibleChildrenCount()
    {
        return 0;
    }

    @Override
    public Accessible getAccessibleChild(int index)
    {
        if (index < 0 || index >= this.getAccessibleChildrenCount())
            return null;
        else
        {
            // Splits the flat index into row and column by the visible column count, the inverse
            // of getAccessibleIndexAt.
            int i = this.getAccessibleRowAtIndex(index);
            int j = this.getAccessibleColumnAtIndex(index);
            return new DalvevioAccessibleKDTViewCell(getCell(i, j), i, j, index);
        }
    }
    
    @Override
    public AccessibleTable getAccessibleTable()
    {
        return this;
    }
    
    /**
     * Row-major layout: with 4 visible columns, index 9 gives row 9 / 4 = 2; with no visible
     * columns the result is -1 instead of a division by zero.
     */
    public int getAccessibleRowAtIndex(int index)
    {
        int i = getAccessibleColumnCount();
        if (i == 0)
            return -1;
        else
            return index / i;
    }

    /**
     * With 4 visible columns, index 9 gives column 9 % 4 = 1; -1 when there are no visible
     * columns.
     */
    public int getAccessibleColumnAtIndex(int index)
    {
        int i = getAccessibleColumnCount();
        if (i == 0)
            return -1;
        else
            return index % i;
    }

    /**
     * Inverse of the two methods above: row 2, column 1 with 4 visible columns gives 2 * 4 + 1 =
     * 9.
     */
    public int getAccessibleIndexAt(int row, int column)
    {
        return row * this.getAccessibleColumnCount() + column;
    }
    
    /**
     * Reads the field only while the cache is null, so a failed lookup is retried on the next
     * call.
     */
    protected Object getTable()
    {
        if (this.table == null)
            this.table = ReflectionUtil.getDeclaredField(this.source, "table");
        
        return this.table;
    }
    
    /**
     * Translates the visible column to the real column before asking the table for the cell;
     * returns null for columns not in the map, including when the map has not been filled yet.
     */
    protected Object getCell(int row, int column)
    {
        if (this.visibleColumnsRealColumnsMap.containsKey(column))
        {
            int realColumnNum = this.visibleColumnsRealColumnsMap.get(column).column;
            return this.callTableMethod("getCell", new Object[]{row, realColumnNum});
        }
        
        return null;
    }
    
    /**
     * The head object is fetched once through the table's getHead method and cached; a null result
     * is retried later.
     */
    protected Object getHeader()
    {
        if (this.header == null)
            this.header = this.callTableMethod("getHead");
        
        return this.header;
    }
    
    protected Object getHeaderCell(int column)
    {
        if (this.visibleColumnsRealColumnsMap.containsKey(column))
            return this.getRealHeaderCell(this.visibleColumnsRealColumnsMap.get(column).column);
        
        return null;
    }
    
    /**
     * Header cells always come from row 0 of the head; column here is a real column index, not a
     * visible one.
     */
    protected Object getRealHeaderCell(int column)
    {
        Object header = this.getHeader();
        if (header != null)
        {
            Object headerRow = ReflectionUtil.InvokeMethod(header, "getRow2", new Object[]{0});
            if (headerRow != null)
                return ReflectionUtil.InvokeMethod(headerRow, "getCell", new Object[]{column});
        }
        
        return null;
    }
    
    /**
     * A null reply leaves the cache at -1 and the method returns 0, so callers never see a
     * negative count.
     */
    protected int getColumnsNum()
    {
        if (this.columnNum < 0)
        {
            Object columns = this.callTableMethod("getColumnCount");
            if (columns != null)
                this.columnNum = ((Number)columns).intValue();
        }
        
        return this.columnNum < 0 ? 0 : this.columnNum;
    }
    
    /**
     * Worked example: 5 real columns, column 1 hidden, header cells 2 and 3 merged with right edge
     * 3. Column 2 is skipped because its block ends at 3, and column 3 is kept with left 2, right
     * 3. The map becomes 0→0, 1→3, 2→4 and the count is 3.
     */
    protected int getVisibleColumnsNum()
    {
        if (this.visibleColumnNum < 0)
        {
            int columnNum = this.getColumnsNum();
            if (columnNum > 0)
            {
                Object kdtColumns = this.callTableMethod("getColumns");
                if (kdtColumns != null)
                {
                    int visibleNum = 0;
                    for (int i = 0; i < columnNum; i ++)
                    {
                        // Starts as hidden so that a column whose object or style cannot be
                        // obtained is left out.
                        boolean isHided = true;
                        boolean isMerge = false;
                        Object mergeBlock = null;
                        Object currentColumn = ReflectionUtil.InvokeMethod(kdtColumns, "getColumn", new Object[]{i});
                        if (currentColumn != null)
                        {
                            Object columnStyle = ReflectionUtil.InvokeMethod(currentColumn, "getStyle");
                            if (columnStyle != null)
                            {
                                // The hidden flag is parsed from the text form of the reflective
                                // result, so only the text "true" (in any case) counts as hidden.
                                isHided = Boolean.parseBoolean(ReflectionUtil.InvokeMethod(columnStyle, "isHided").toString());
                                if (!isHided)
                                {
                                    Object headerCell = this.getRealHeaderCell(i);
                                    if (headerCell != null)
                                    {
                                        mergeBlock = ReflectionUtil.InvokeMethod(headerCell, "getMergeBlock");
                                        if (mergeBlock != null)
                                        {
                                            // Only the column at the right edge of a merge block
                                            // stays visible; the other columns in the block are
                                            // folded into it.
                                            int rightIndex = ((Number)ReflectionUtil.InvokeMethod(mergeBlock, "getRight")).intValue();
                                            if (i != rightIndex)
                                                isMerge = true;
                                        }
                                    }
                                }
                            }
                        }
                        
                        if (!isHided && !isMerge)
                        {
                            AccessibleKDTViewCellInfo realCellInfo = new AccessibleKDTViewCellInfo();
                            realCellInfo.column = i;
                            // The merge bounds are copied into plain ints so later users do not
                            // need reflection to read them.
                            if (mergeBlock != null)
                            {
                                realCellInfo.mergeBlock = new AccessibleKDTViewCellMergeBlock();
                                realCellInfo.mergeBlock.left = ((Number)ReflectionUtil.InvokeMethod(mergeBlock, "getLeft")).intValue();
                                realCellInfo.mergeBlock.right = ((Number)ReflectionUtil.InvokeMethod(mergeBlock, "getRight")).intValue();
                            }
                            
                            this.visibleColumnsRealColumnsMap.put(visibleNum, realCellInfo);
                            visibleNum ++;
                        }
                    }
                    
                    // Set only when the column list was obtained; otherwise it stays -1 and the
                    // scan is retried on the next call.
                    this.visibleColumnNum = visibleNum;
                }
            }
        }
        
        return this.visibleColumnNum < 0 ? 0 : this.visibleColumnNum;
    }

    /**
     * Not cached: the row count is queried through getRowCount3 on every call, so row changes are
     * seen right away.
     */
    protected int getRowsNum()
    {
        Object rows = this.callTableMethod("getRowCount3");
        if (rows != null)
            return ((Number)rows).intValue();
        
        return 0;
    }
    
    /**
     * Display text comes from the table's getCellDisplayText with the cell as the only argument;
     * null when the visible column is unmapped or the cell is missing.
     */
    protected String getCellString(int row, int column)
    {
        Object cell = this.getCell(row, column);
        if (cell != null)
            return (String)this.callTableMethod("getCellDisplayText", new Object[]{cell});
        
        return null;
    }
    
    /**
     * Bounds are not computed, so cell location and size also come back null.
     */
    protected Rectangle getCellBounds(int row, int column)
    {
        return null;
    }
    
    protected String getTableColumnHeaderText(int column)
    {
        Object headerCell = this.getHeaderCell(column);
        if (headerCell != null)
            return (String)this.callTableMethod("getCellDisplayText", new Object[]{headerCell, 0, 0});

        return null;
    }

    /**
     * Top and bottom row indexes are read from the source, not from the table, and fall back to -1
     * when the call yields null.
     */
    protected int getVisibleTopRowIndex()
    {
        Object topRowIndex = ReflectionUtil.InvokeMethod(source, "getTopRow");
        if (topRowIndex != null)
            return ((Number)topRowIndex).intValue();
        
        return -1;
    }
    
    protected int getVisibleBottomRowIndex()
    {
        Object bottomRowIndex = ReflectionUtil.InvokeMethod(source, "getBottomRow");
        if (bottomRowIndex != null)
            return ((Number)bottomRowIndex).intValue();
        
        return -1;
    }

    /**
     * Inclusive range: top 3 and bottom 10 give 10 - 3 + 1 = 8 rows; if either index is negative
     * the count is 0.
     */
    protected int getVisibleRowCount()
    {
        int topRowIndex = this.getVisibleTopRowIndex();
        int bottomRowIndex = this.getVisibleBottomRowIndex();
        if (topRowIndex < 0 || bottomRowIndex < 0)
            return 0;
        
        return bottomRowIndex - topRowIndex + 1;
    }
    
    /**
     * These helpers resolve the table first and return null when it cannot be found, so callers
     * only need a null check on the result.
     */
    protected Object callTableMethod(String methodName)
    {
        Object table = this.getTable();
        if (table != null)
            return ReflectionUtil.InvokeMethod(table, methodName);
        
        return null;
    }

    protected Object callTableMethod(String methodName, Object[] args)
    {
        Object table = this.getTable();
        if (table != null)
            return ReflectionUtil.InvokeMethod(table, methodName, args);
        
        return null;
    }
    
    /**
     * The declared-method variants go through ReflectionUtil.InvokeDeclaredMethod in place of
     * InvokeMethod, with the same null handling.
     */
    protected Object callTableDeclaredMethod(String methodName)
    {
        Object table = this.getTable();
        if (table != null)
            return ReflectionUtil.InvokeDeclaredMethod(table, methodName);
        
        return null;
    }

    protected Object callTableDeclaredMethod(String methodName, Object[] args)
    {
        Object table = this.getTable();
        if (table != null)
            return ReflectionUtil.InvokeDeclaredMethod(table, methodName, args);
        
        return null;
    }
    
    /**
     * Accessible view of one table cell, with no backing component; its text, state and bounds are
     * all taken from the enclosing table wrapper.
     */
    public class DalvevioAccessibleKDTViewCell extends DalvevioAccessibleComponent implements AccessibleEditableText, AccessibleAction
    {
        protected Object cell;
        protected int row;
        protected int column;
        protected int index;
        
        /**
         * Passes null to the base class because the cell has no component of its own; the wrapped
         * cell object is kept for equality and reflective calls.
         */
        public DalvevioAccessibleKDTViewCell(Object cellValue, int rowIndex, int columnIndex, int cellIndex)
        {
            super(null);

            this.row = rowIndex;
            this.column = columnIndex;
            this.index = cellIndex;
            this.cell = cellValue;
        }
        
        @Override
        public AccessibleContext getAccessibleContext()
        {
            return this;
        }
        
        @Override
        public AccessibleRole getAccessibleRole()
        {
            return AccessibleRole.LABEL;
        }
        
        @Override
        public Accessible getAccessibleParent()
        {
            return DalvevioAccessibleKDTView.this;
        }
        
        @Override
        public int getAccessibleIndexInParent()
        {
            return this.index;
        }
        
        /**
         * The name is the cell's display text, fetched fresh through the parent on every call.
         */
        @Override
        public String getAccessibleName() {
            return this.getContent();
        }
        
        @Override
        public void requestFocus()
        {
        }

        public boolean doAccessibleAction(int actionIndex) {
            return false;
        }

        /**
         * Reports a single "click" action, but doAccessibleAction returns false for every index.
         */
        public int getAccessibleActionCount() {
            return 1;
        }

        public String getAccessibleActionDescription(int actionIndex) {
            if (actionIndex == 0)
                return "click";

            return null;
        }
        
        @Override
        public boolean isVisible() {

            return true;
        }
        
        @Override
        public Rectangle getBounds()
        {
            return DalvevioAccessibleKDTView.this.getCellBounds(this.row, this.column);
        }
        
        @Override
        public Point getLocation()
        {
            Rectangle rectangle = this.getBounds();
            if (rectangle != null)
                return rectangle.getLocation();
            
            return null;
        }

        @Override
        public Point getLocationOnScreen()
        {
            // Returns the same point as getLocation, which is null here because getBounds is null.
            return this.getLocation();
        }

        @Override
        public Dimension getSize()
        {
            Rectangle rectangle = this.getBounds();
            if (rectangle != null)
                return rectangle.getSize();
            
            return null;
        }
        
        /**
         * Cells share the state set of the whole table.
         */
        @Override
        public AccessibleStateSet getAccessibleStateSet() {
            return DalvevioAccessibleKDTView.this.getAccessibleStateSet();
        }
        
        @Override
        public int getAccessibleChildrenCount() {
            return 0;
        }

        @Override
        public Accessible getAccessibleChild(int index) {
            return null;
        }

        public String getAfterIndex(int part, int index) {
            throw new UnsupportedOperationException("Not implemented yet");
        }

        /**
         * For "abc" and index 1: CHARACTER gives "b", while WORD and SENTENCE both give the rest
         * of the text from the index, "bc"; out-of-range indexes and null text give null.
         */
        public String getAtIndex(int part, int index) {
            String content = this.getContent();
            if (content == null || index < 0 || index >= content.length())
                return null;
                
            switch (part)
            {
            case CHARACTER:
                return Character.toString(content.charAt(index));

            case WORD:
            case SENTENCE:
                return content.substring(index);
                
            default:
                return null;
            }
        }

        public String getBeforeIndex(int part, int index) {
            throw new UnsupportedOperationException("Not implemented yet");
        }

        public int getCaretPosition() {
            return 0;
        }

        /**
         * Length of the current display text, or 0 when there is none.
         */
        public int getCharCount()
        {
            String content = this.getContent();
            if (content != null)
                return content.length();
            
            return 0;
        }

        public AttributeSet getCharacterAttribute(int index) {
            return null;
        }

        public Rectangle getCharacterBounds(int index) {
            return null;
        }

        public int getIndexAtPoint(Point point) {
            return 0;
        }

        public String getSelectedText() {
            return null;
        }

        public int getSelectionEnd() {
            return 0;
        }

        public int getSelectionStart() {
            return 0;
        }

        public void setTextContents(String string)
        {
        }

        public void cut(int startIndex, int endIndex) {
            throw new UnsupportedOperationException("Not implemented yet");
        }

        public void delete(int startIndex, int endIndex) {
            throw new UnsupportedOperationException("Not implemented yet");
        }

        public String getTextRange(int startIndex, int endIndex) {
            throw new UnsupportedOperationException("Not implemented yet");
        }

        public void insertTextAtIndex(int offset, String string) {
            throw new UnsupportedOperationException("Not implemented yet");
        }

        public void paste(int index) {
            throw new UnsupportedOperationException("Not implemented yet");
        }

        public void replaceText(int startIndex, int endIndex, String replacementText) {
            throw new UnsupportedOperationException("Not implemented yet");
        }

        public void selectText(int startIndex, int endIndex) {
            throw new UnsupportedOperationException("Not implemented yet");
        }

        public void setAttributes(int startIndex, int endIndex, AttributeSet attributes) {
            throw new UnsupportedOperationException("Not implemented yet");
        }
        
        /**
         * Asks the wrapped cell object for its selection flag through reflection; a null reply
         * counts as not selected.
         */
        private boolean isSelected()
        {
            Boolean selected = (Boolean)ReflectionUtil.InvokeMethod(this.cell, "isSelected");
            if (selected != null)
                return selected.booleanValue();
            
            return false;
        }
        
        private String getContent()
        {
            return DalvevioAccessibleKDTView.this.getCellString(this.row, this.column);
        }
        
        /**
         * Asks the wrapped cell object for its component through reflection and casts the result
         * to Component.
         */
        private Component getComponent()
        {
            return (Component)ReflectionUtil.InvokeMethod(cell, "getComponent");
        }
        
        /**
         * Two cell wrappers are equal when they wrap the same or an equal cell object; a wrapper
         * whose cell is null only equals itself.
         */
        @Override
        public boolean equals(Object object)
        {
            if (object == this)
                return true;
            
            if (!(object instanceof DalvevioAccessibleKDTViewCell))
                return false;
            
            DalvevioAccessibleKDTViewCell otherCell = (DalvevioAccessibleKDTViewCell)object;
            return otherCell.cell != null && (otherCell.cell == this.cell || otherCell.cell.equals(this.cell));
        }
        
        @Override
        public int hashCode()
        {
            // Hashes the wrapped cell so equal wrappers share a hash, and falls back to identity
            // when there is no cell, matching equals.
            return this.cell == null ? super.hashCode() : this.cell.hashCode();
        }
    }
    
    /**
     * Value held in the visible-column map: the real column index, plus the header merge block
     * when the column ends one.
     */
    public class AccessibleKDTViewCellInfo
    {
        public int column;
        public AccessibleKDTViewCellMergeBlock mergeBlock;
    }
  
    /**
     * Left and right real column bounds of a merged header block, copied from the table's
     * merge-block object.
     */
    public class AccessibleKDTViewCellMergeBlock
    {
        public int left;
        public int right;
    }
}
