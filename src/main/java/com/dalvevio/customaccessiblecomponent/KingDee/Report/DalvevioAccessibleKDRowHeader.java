/*
 * Exposes the active sheet's row header as an accessible component with one label child for each
 * visible row, from the source's first row through its end row. The spread, book and sheet are
 * looked up by reflection and cached, and so are the first row, end row and VViewIndex, so later
 * changes to them are not picked up by this object. Each call to getAccessibleChild builds a new
 * cell, which maps its position among the children to a sheet row index based on the frozen state
 * and VViewIndex. Cells get their names and rectangles from the sheet, and place themselves by
 * adding their rectangle offset to the header's location, which is taken from the accessible
 * parent.
 */
package com.dalvevio.customaccessiblecomponent.KingDee.Report;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;

public class DalvevioAccessibleKDRowHeader extends DalvevioAccessibleComponent {
    private Object spread;
    private Object book;
    private Object currentSheet;

    /**
     * These three use -1 to mean not yet read; their getters query the source only while the value
     * is negative, so the first non-negative value read is kept.
     */
    private int firstRowIndex = -1;
    private int endRowIndex = -1;
    private int vViewIndex = -1;

    /**
     * constructor of the accessible component
     * @param source
     */
    public DalvevioAccessibleKDRowHeader(Object source) {
        super(source);
    }

    /**
     * get accessible role of the accessible component
     * @return
     */
    @Override
    public AccessibleRole getAccessibleRole() {
        return DalvevioAccessibleRole.KD_REPORT_TABLE_ROW_HEADER;
    }

    /**
     * get the children count of this accessible component
     * @return
     */
    @Override
    public int getAccessibleChildrenCount() {
        // The count comes from the cached first and end rows, so it is inclusive; for example,
        // first row 10 and end row 24 give 15 children.
        return getVisibleRowCount();
    }

    /**
     * get child accessible component by index
     * @param index child index
     * @return
     */
    @Override
    public Accessible getAccessibleChild(int index) {
        if(index >= 0 && index < getAccessibleChildrenCount()) {
            // When the sheet is not frozen, the child position is the sheet row. When it is
            // frozen, VViewIndex 2 also uses the position unchanged, while VViewIndex 3 shifts it
            // by the first row; for example, first row 5 makes child 0 stand for row 5. A frozen
            // sheet with any other VViewIndex yields null.
            if (!this.isFreezed()){
                return new DalvevioAccessibleKDRowHeaderCell(null, index, index);
            }
            else {
                int vViewIndex = this.getVViewIndex();
                if (vViewIndex == 2) {
                    return new DalvevioAccessibleKDRowHeaderCell(null, index, index);
                } else if (vViewIndex == 3) {
                    return new DalvevioAccessibleKDRowHeaderCell(null, index, index + this.getFirstRowIndex());
                }
            }
        }
        return null;
    }

    /**
     * get screen location of the accessible component
     * @return
     */
    @Override
    public Point getLocationOnScreen() {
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

    private Object getSpread(){
        if (spread == null){
            // Cached only when non-null, so a null result is looked up again on the next call.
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

    private Object getSheetOption(){
        Object sheet = getCurrentSheet();
        if (sheet != null) {
            return ReflectionUtil.InvokeMethod(sheet, "getSheetOption");
        }
        return null;
    }

    private Object getViewSplitInfo(){
        Object  sheetOptions = getSheetOption();
        if (sheetOptions != null){
            return ReflectionUtil.InvokeMethod(sheetOptions, "getViewSplitInfo");
        }
        return null;
    }

    private int getVViewIndex(){
        if (vViewIndex < 0){
            // The view index is read from the source's "VViewIndex" client property; while that
            // property is absent, the field stays -1 and the lookup is repeated.
            Object vViewIndexObject = ReflectionUtil.InvokeMethod(source, "getClientProperty", new Object[]{"VViewIndex"});
            if (vViewIndexObject != null){
                vViewIndex = ((Number)vViewIndexObject).intValue();
            }
        }
        return vViewIndex;
    }

    private int getAllRowCount(){
        Object rowsObject = ReflectionUtil.InvokeMethod(getCurrentSheet(), "getRows");
        if (rowsObject != null){
            return ((Number)ReflectionUtil.InvokeMethod(rowsObject, "size")).intValue();
        }
        return 0;
    }

    private int getVisibleRowCount(){
        // Both ends are inclusive, which is why one is added to the difference.
        return getEndRowIndex() - getFirstRowIndex() + 1;
    }

    private int getFirstRowIndex(){
        if (firstRowIndex < 0){
            Object firstRowIndexObject = ReflectionUtil.InvokeMethod(source, "getFirstRow");
            if (firstRowIndexObject != null){
                firstRowIndex = ((Number)firstRowIndexObject).intValue();
            }
        }
        return firstRowIndex;
    }

    private int getEndRowIndex(){
        if (endRowIndex < 0){
            Object endRowIndexObject = ReflectionUtil.InvokeMethod(source, "getEndRow");
            if (endRowIndexObject != null){
                endRowIndex = ((Number)endRowIndexObject).intValue();
            }
        }
        return endRowIndex;
    }

    private String getRowName(int index){
        Object currentSheet = getCurrentSheet();
        if (currentSheet != null){
            // The sheet is passed both as the target and as the first argument, followed by the
            // sheet row index.
            return (String)ReflectionUtil.InvokeMethod(
                    currentSheet,
                    "getRowName",
                    new Object[]{currentSheet, index});
        }

        return null;
    }

    private Rectangle getRowHeaderCellRectangle(int index){
        Object currentSheet = getCurrentSheet();
        if (currentSheet != null){
            return (Rectangle)ReflectionUtil.InvokeMethod(
                    currentSheet,
                    "getRowHeaderRect",
                    new Object[]{currentSheet, index});
        }
        // With no sheet, an empty rectangle at the origin is returned, so location and bounds
        // callers add zero offsets instead of getting null.
        return new Rectangle();
    }

    /**
     * check whether sheet is freezed
     * @return
     */
    protected boolean isFreezed(){
        Object splitInfo = getViewSplitInfo();
        if (splitInfo != null){
            Object freezedObject = ReflectionUtil.InvokeMethod(splitInfo, "isFreezed");
            if (freezedObject != null){
                // The result is parsed from its string form, so only a value whose text is "true",
                // ignoring case, counts as frozen.
                return Boolean.parseBoolean(freezedObject.toString());
            }
        }
        return false;
    }

    /**
     * get fixed row count
     * @return
     */
    protected int getFixRowCount(){
        Object splitInfo = getViewSplitInfo();
        if (splitInfo != null){
            return ((Number)ReflectionUtil.InvokeMethod(splitInfo, "getRowFixLine")).intValue();
        }
        // -1 is returned when there is no split info, which keeps it out of the positive-count
        // check in getFirstTableHeaderRowPositionY.
        return -1;
    }

    /**
     * get the first table in table header row position y
     * @return
     */
    private int getFirstTableHeaderRowPositionY(){
        // This is the y of the first visible row's header rectangle, used only when the sheet is
        // frozen with fixed rows; otherwise it is 0, so no shift is applied.
        if (isFreezed() && getFixRowCount() > 0){
            return getRowHeaderCellRectangle(getFirstRowIndex()).y;
        }
        else{
            return 0;
        }
    }

    /**
     * accessible component for each cell of row header
     */
    public class DalvevioAccessibleKDRowHeaderCell extends DalvevioAccessibleComponent {

        /**
         * index is the cell's position among the header's children, while actualIndex is the sheet
         * row used for its name, rectangle and location.
         */
        private int index;
        private int actualIndex;

        public DalvevioAccessibleKDRowHeaderCell(Object source, int index, int actualIndex) {
            super(source);
            this.index = index;
            this.actualIndex = actualIndex;
        }

        /**
         * get accessible name
         * @return
         */
        @Override
        public String getAccessibleName() {
            return getRowName(this.actualIndex);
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
            return DalvevioAccessibleKDRowHeader.this.getAccessibleStateSet();
        }

        /**
         * get accessible parent
         * @return
         */
        @Override
        public Accessible getAccessibleParent() {
            return DalvevioAccessibleKDRowHeader.this;
        }

        /**
         * get screen location of this component
         * @return
         */
        @Override
        public Point getLocationOnScreen(){
            // The location starts from the header's screen point plus the cell rectangle's offset.
            // In frozen view 3 the y also has the first visible row's y subtracted, so that row
            // lines up with the header's top. For example, header y 100, cell y 300 and first row
            // y 250 give 150.
            Rectangle cellRectangle = getRowHeaderCellRectangle(this.actualIndex);
            Point parentPosition = DalvevioAccessibleKDRowHeader.this.getLocationOnScreen();
            parentPosition.x += cellRectangle.x;
            if (isFreezed() && getVViewIndex() == 3){
                parentPosition.y += cellRectangle.y - getFirstTableHeaderRowPositionY();
            }
            else {
                parentPosition.y += cellRectangle.y;
            }
            return  parentPosition;
        }

        /**
         * get bounds of this component
         * @return
         */
        @Override
        public Rectangle getBounds(){
            // Unlike getLocationOnScreen, the bounds are the sheet rectangle as returned, with no
            // view 3 shift applied.
            return getRowHeaderCellRectangle(this.actualIndex);
        }
    }
}
