/*
 * Table model that shows and edits the History Hitem entries of the SCL header, one row per dom4j
 * Element returned by HistoryDAO.queryHItems, with row 0 as the header. An edit first lands in the
 * inherited content map under a "col/row" key, and doGetContentAt checks that map before the
 * Element. doSetContentAt then writes the value to the XML database through updateDB and calls
 * updateList, which copies every pending content value onto its Element and clears the map.
 * Version and revision edits are checked against the document first, so a version/revision pair is
 * not stored twice.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.HistoryDAO;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.found.xmldb.XMLDBHelper;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.editors.KTableCellEditorText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Element;

/**
 * <p>
 * Title: 版本变更记录表格模型
 * </p>
 */
public class HistoryModel extends DefaultKTableModel {

    /**
     * version是否通过
     */
    boolean versionValid = false;
    /**
     * revision是否通过
     */
    boolean revisionValid = false;
    /**
     * version是否为空
     */
    boolean isVersionNull = false;
    /**
     * revision是否为空
     */
    boolean ipRevisionNull = false;
    /**
     * when是否为空
     */
    boolean ipWhenNull = false;

    /**
     * 设置行列数 固定列数
     */
    private static final int HEADER_COLUMN_COUNT = 1;
    /**
     * 列数
     */
    private static final int COLUMN_COUNT = 7;
    /**
     * 默认单元格宽度
     */
    private static final int INITIAL_COLUMN_WIDTH = 60;
    /**
     * when列单元格宽度
     */
    private static final int INITIAL_WHEN_COLUMN_WIDTH = 150;
    /**
     * 表格表头显示内容
     */
    private String[] head = new String[]{
            Messages.getString("HistoryModel.NO."), "version", "revision",
            "when", "who", "what", "why"};

    /**
     * Source of the Hitem list; reload asks it again each time.
     */
    private HistoryDAO hDao;

    /**
     * A null or empty list is swapped for a new ArrayList before the superclass appends, so the
     * first added Element goes into a list this model created.
     */
    @Override
    public void addItem(Object item) {
        if (items == null || items.isEmpty()) {
            items = new ArrayList<Element>();
        }
        super.addItem(item);
    }

    /**
     * 构造函数初始化历史信息
     *
     * @param hDao
     */
    public HistoryModel(HistoryDAO hDao) {
        this.hDao = hDao;
        // Loading here gives the table its rows as soon as the model is built, so hDao must
        // already be assigned.
        reload();
    }

    /**
     * 重新加载
     */
    public void reload() {
        items = hDao.queryHItems();
        // A null result becomes an empty list, so the size() call in doGetContentAt and the get()
        // call in updateList need no null check.
        if (items == null) {
            items = new ArrayList<Element>();
        }
    }

    /**
     * 获取单元格编辑器 前四列不可编辑
     */
    @Override
    public KTableCellEditor doGetCellEditor(int col, int row) {
        // The header row never gets an editor, and outside viewer mode only columns 4 to 6 (who,
        // what, why) get a text editor, so columns 0 to 3 are read-only in the table.
        if (row == 0) {
            return null;
        } else if (!(col == 0 || col == 1 || col == 2 || col == 3)) {
            if (!Constants.IS_VIEWER) {
                return new KTableCellEditorText();
            }
        }
        return null;
    }

    /**
     * 获取锁定列数
     */
    @Override
    public int getFixedHeaderColumnCount() {
        return HEADER_COLUMN_COUNT;
    }

    /**
     * 获取表格宽度
     * 序号getColumnWidth=40;
     * version getColumnWidth=60;
     * revision getColumnWidth=60;
     * when getColumnWidth=150;
     * what getColumnWidth=350;
     */
    @Override
    public int getInitialColumnWidth(int column) {
        // Column 4 (who) matches no branch and takes the superclass width, while column 6 (why)
        // shares the 150 width of when.
        if (column == 0) {
            return 40;
        } else if (column == 1 || column == 2) {
            return INITIAL_COLUMN_WIDTH;
        } else if (column == 3 || column == 6) {
            return INITIAL_WHEN_COLUMN_WIDTH;
        } else if (column == 5) {
            return 350;
        }
        return super.getInitialColumnWidth(column);
    }

    /**
     * 获取表格列数
     */
    public int doGetColumnCount() {
        return COLUMN_COUNT;
    }

    /**
     * 获取内容 用于表格填值
     */
    @Override
    public Object doGetContentAt(int col, int row) {
        // Row 0 is the header; data row r reads items[r - 1], so row 1 shows the first Hitem.
        if (row == 0) {
            return head[col];
        }

        // A value stored by doSetContentAt but not yet flushed by updateList wins over the Element
        // attribute.
        String erg = (String) content.get(col + "/" + row);
        if (erg != null) {
            return erg;
        }
        // Rows past the end of the list give an empty string instead of throwing.
        if (row >= 1 && row < items.size() + 1) {
            Element item = (Element) items.get(row - 1);
            switch (col) {
                case 0:
                    // Column 0 shows the row number itself, returned as an Integer rather than a
                    // String.
                    return row;
                case 1:
                    return item.attributeValue("version", "");
                case 2:
                    return item.attributeValue("revision", "");
                case 3:
                    return item.attributeValue("when", "");
                case 4:
                    return item.attributeValue("who", "");
                case 5:
                    return item.attributeValue("what", "");
                case 6:
                    return item.attributeValue("why", "");
                default:
                    return "";
            }
        }
        return "";
    }

    @Override
    /**
     * 根据所填写的内容数据进行校验,间接调用父类方法
     *
     */
    public void doSetContentAt(int col, int row, Object value) {
        // Columns 1 to 3 are validated; every other column is stored, saved to the database and
        // flushed with no checks.
        if (col == 1 || col == 2 || col == 3) {
            // VERSION
            if (value.equals("")) {
                // An empty value is never stored. The matching flag is inverted on each empty
                // entry and the dialog opens only when it becomes true, so of two empty entries in
                // a row only the first shows the error.
                switch (col) {
                    case 1:
                        isVersionNull = !isVersionNull;
                        if (isVersionNull) {
                            MessageDialog.openError(null, Messages
                                    .getString("HistoryModel.warn"), Messages
                                    .getString("HistoryModel.version.notnull"));
                        }
                        break;
                    case 2:
                        ipRevisionNull = !ipRevisionNull;
                        if (ipRevisionNull) {
                            MessageDialog.openError(null, Messages
                                    .getString("HistoryModel.warn"), Messages
                                    .getString("HistoryModel.reversion.notnull"));
                        }
                        break;
                    case 3:
                        ipWhenNull = !ipWhenNull;
                        if (ipWhenNull) {
                            MessageDialog.openError(null, Messages
                                    .getString("HistoryModel.warn"), Messages
                                    .getString("HistoryModel.when.notnull"));
                        }
                        break;
                }
            } else if (col == 1) {
                // The revision comes from the neighbouring cell of the same row, so the lookup
                // checks the pair this row would hold after the change.
                String revisionValue = (String) doGetContentAt(col + 1, row);
                // versionValid flips on every non-empty version entry and gates the duplicate
                // warning below; it is reset to false whenever the new pair is not yet in the
                // document.
                versionValid = !versionValid;
                // The XPath matches any Hitem carrying both the entered version and this row's
                // revision, including this row itself.
                if (XMLDBHelper.existsNode("/scl:SCL/scl:Header/scl:History/scl:Hitem[@version='"
                        + (String) value
                        + "']"
                        + "[@revision='"
                        + revisionValue + "']")) {
                    // Nothing has been put in content for this cell yet, so doGetContentAt returns
                    // the stored value; equality means the version is unchanged, and the value is
                    // written back as usual.
                    if (doGetContentAt(col, row).equals((String) value)) {
                        super.doSetContentAt(col, row, value);
                        updateDB(row, col, (String) value);
                        updateList();
                    } else if (versionValid) {
                        MessageDialog.openError(null, Messages
                                        .getString("HistoryModel.warn"),
                                Messages.getString("HistoryModel.version.onlyone"));
                    }
                } else {
                    // A pair not found in the document is stored, saved and flushed, and the flag
                    // is reset.
                    versionValid = false;
                    super.doSetContentAt(col, row, value);
                    updateDB(row, col, (String) value);
                    updateList();
                }

            } else if (col == 2) {
                // Revision
                String versionValue = (String) doGetContentAt(col - 1, row);
                // Mirror of the version branch with the roles swapped: the version is read from
                // column 1 of the row, and revisionValid gates the same duplicate warning.
                revisionValid = !revisionValid;
                if (XMLDBHelper.existsNode("/scl:SCL/scl:Header/scl:History/scl:Hitem[@version='"
                        + versionValue
                        + "']"
                        + "[@revision='"
                        + (String) value + "']")) {
                    if (doGetContentAt(col, row).equals((String) value)) {
                        super.doSetContentAt(col, row, value);
                        updateDB(row, col, (String) value);
                        updateList();
                    } else if (revisionValid) {
                        MessageDialog.openError(null, Messages
                                        .getString("HistoryModel.warn"),
                                Messages.getString("HistoryModel.version.onlyone"));
                    }
                } else {
                    revisionValid = false;
                    super.doSetContentAt(col, row, value);
                    updateDB(row, col, (String) value);
                    updateList();
                }
            } else {
                // The when column only has to be non-empty.
                super.doSetContentAt(col, row, value);
                updateDB(row, col, (String) value);
                updateList();
            }

        } else {
            super.doSetContentAt(col, row, value);
            updateDB(row, col, (String) value);
            updateList();
        }
    }

    /**
     * 数据库操作
     *
     * @param row   int
     * @param col   int
     * @param value String
     */
    public void updateDB(int row, int col, String value) {
        // XPath positions start at 1, so table row 1 addresses the first Hitem. This matches
        // items.get(0) in doGetContentAt when the list is in document order.
        String path = "/scl:SCL/scl:Header/scl:History/scl:Hitem[" + row + "]";
        String attName = null;
        // Column 0 maps to no attribute and leaves attName null.
        switch (col) {
            case 1:
                attName = "version";
                break;
            case 2:
                attName = "revision";
                break;
            case 3:
                attName = "when";
                break;
            case 4:
                attName = "who";
                break;
            case 5:
                attName = "what";
                break;
            case 6:
                attName = "why";
                break;
        }
        XMLDBHelper.saveAttribute(path, attName, value);

    }

    /**
     * 更新List
     */
    private void updateList() {
        // Each key has the form "col/row"; for example "3/2" parses to column 3 and row 2 and sets
        // the when attribute of items[1].
        Iterator<?> iterator = content.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            Object key = entry.getKey();
            String strKey = key.toString();
            int temp = strKey.indexOf("/");
            int col = Integer.parseInt(strKey.substring(0, temp));
            int row = Integer.parseInt(strKey.substring(temp + 1));
            // Keys for row 0 are skipped because the header has no Element.
            if (row - 1 >= 0) {
                Element item = (Element) items.get(row - 1);
                String s = content.get(key).toString();
                switch (col) {
                    case 1:
                        item.addAttribute("version", s);
                        break;
                    case 2:
                        item.addAttribute("revision", s);
                        break;
                    case 3:
                        item.addAttribute("when", s);
                        break;
                    case 4:
                        item.addAttribute("who", s);
                        break;
                    case 5:
                        item.addAttribute("what", s);
                        break;
                    case 6:
                        item.addAttribute("why", s);
                        break;
                }
            }
        }
        // With the map cleared, doGetContentAt falls back to the updated Element attributes.
        content.clear();
    }

}
