/*
 * KTable model that lists the LN elements of one LD, taken from LNDAO, with a header row, a
 * row-number column and a relation-icon column ahead of the LN attributes. Cell reads go first to
 * the base class content cache and then to the element list. Edits to prefix or desc are cached,
 * written through the DAO and logged in HistoryManager; prefix edits are also carried into FCDA,
 * input and LNode references. Relations to primary equipment come from RelatedLNodeService and are
 * reloaded with the data.
 */
package com.norrezo.sct.iec61850.ln;

import com.norrezo.business.scl.das.LNDAO;
import com.norrezo.business.scl.das.RelatedLNodeService;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.util.PopupBundleUtil;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.found.ui.table.ImageCellRenderer;
import com.norrezo.found.ui.util.IconsManager;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.sct.iec61850.action.PermissionCheckAction;
import com.norrezo.sct.iec61850.model.Messages;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.dom4j.tree.DefaultElement;

public class LNListModel extends DefaultKTableModel {

	/**
	 * Header titles, whose indexes match the COL_ constants below; column 0 holds row numbers.
	 */
	public static final String[] LNLIST_HEAD = {
            Messages.getString("LNListModel.NO."), 
            "关联",
            Messages.getString("LNListModel.desc"), 
            "prefix", 
            "lnClass", 
            "inst",
            "lnType" 
    };
	public static final int COL_RELATE = 1;
	public static final int COL_DESC = 2;
	public static final int COL_PREFIX = 3;
	public static final int COL_LNCLASS = 4;
	public static final int COL_INST = 5;
	public static final int COL_LNTYPE = 6;

	private PermissionCheckAction checkAction = new PermissionCheckAction();
	
	private final com.norrezo.found.ui.table.ImageCellRenderer m_ImageRender = new ImageCellRenderer(32, 16);
	private RelatedLNodeService relatedService = RelatedLNodeService.newInstance();
	private IconsManager iconMgr = IconsManager.getInstance();
	/**
	 * Maps keys of the form iedName$ldInst.lnName to related info: element 0 is the equipment type
	 * and element 1 is the text shown in brackets in the tooltip.
	 */
	private Map<String, String[]> hshRelated = new HashMap<String, String[]>();
	private LNDAO lnDao = null;
	
	/**
	 * Constructor for LNListModel.
	 */
	public LNListModel(LNDAO lnDao) {
		super();
		this.lnDao = lnDao;
		loadRealtedLNode();
		if (lnDao != null) {
			items = lnDao.getLNNodes();
		}
	}
	
	public void reloadData() {
		// Clearing the cache drops edited values so every cell is read again from the reloaded
		// elements.
		content.clear();
		if (lnDao != null) {
			loadRealtedLNode();
			//TODO 待修改
			lnDao.reLoad();
			items = lnDao.getLNNodes();
			// The permission filter is applied here and not in the constructor. LNs whose lnClass
			// starts with P, R, A or C stay only if lnCheck accepts them; all others stay.
			if(Constants.PERMISSION == true) {
				//检查权限
				@SuppressWarnings("unchecked")
                List<DefaultElement> inputList = items;
				List<DefaultElement> newInputList = new ArrayList<DefaultElement>();
				for(int i=0;i<inputList.size();i++) {
					String lnName = inputList.get(i).attribute("lnClass").getValue();
					if(lnName.startsWith("P")||lnName.startsWith("R")||lnName.startsWith("A")||lnName.startsWith("C")) {
						if(checkAction.lnCheck(lnName)) {
							newInputList.add(inputList.get(i));
						}
					}else {
						newInputList.add(inputList.get(i));
					}
				}
				items = newInputList;
			}
		}
	}
	
	private void loadRealtedLNode() {
		relatedService.queryRelatedLNode(lnDao.getIedName());
		hshRelated = relatedService.getRelatedLNodeInfo();
	}
	
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col,row))
			return m_fixedRenderer;
		// The relation column uses the image renderer, with the row colour taken from UIConstants.
		if (col == COL_RELATE){
			m_ImageRender.setBackground(UIConstants.getRowColor(row));
			return m_ImageRender;
		}
		return super.doGetCellRenderer(col, row);
	}

	private String[] getRelatedInfo(int col, int row){
		Object prefix = getContentAt(COL_PREFIX, row);
		Object lnClass = getContentAt(COL_LNCLASS,row);
		Object lnInst = getContentAt(COL_INST,row);
		// Example: IED "IED1", LD "PROT", an empty prefix, lnClass PTOC and inst 1 give the key
		// "IED1$PROT.PTOC1".
		String key = lnDao.getIedName() + "$" + lnDao.getLdInst() + "." + prefix +lnClass+lnInst;
		return (String[]) hshRelated.get(key);
	}
	
	public String doGetTooltipAt(int col, int row) {
		String[] info = getRelatedInfo(col, row);
		if(info == null)
			return "";
		return PopupBundleUtil.getInstance().getLabel(info[0]) + "[" + info[1] + "]";
	}

	public Object doGetContentAt(int col, int row) {
		// Row 0 is the header, so data row r maps to items index r-1.
		if (row == 0){
			 return LNLIST_HEAD[col];
		}
		if (row > 0) {
			//成员变量缓存的优先级别高
			Object erg = content.get(new StringBuilder().append(col).append("/").append(row).toString());
			if (erg != null){
				return erg;
			}
			//TODO 待检查该用法
			Element item = (Element) items.get(row - 1);
			//序号
			if(col == 0){
				return "" + row;
			}
			//关联
			if (col == COL_RELATE){
				String key = lnDao.getIedName() + "$" + lnDao.getLdInst() + "." + SCL.getLnName(item);
				String[] info = hshRelated.get(key);
				// An LN with no relation shows a blank icon.
				if (info == null)
					return iconMgr.getImage(ImageConstants.BLANK);
				return iconMgr.getImage(getPrimaryEqpImage(info[0]));
			}
			//表格可能没有内容，判断
			if (items != null && (row>=1 && row < items.size() +1)) {
				String sPosition = null;
				String attName = null;
				switch(col){
					case 2 : 
						attName = "desc"; 
						break;
					case 3 :
						attName = "prefix";
						break;
					case 4 :
						attName = "lnClass";
						break;
					case 5 :
						attName = "inst";
						break;
					case 6 :
						attName = "lnType";
						break;
				}
				if(attName==null) return "";
				// Columns 2 to 6 map to attributes, and a missing attribute shows as an empty
				// string.
				sPosition = item.attributeValue(attName, "");
				return sPosition;
			}
		}
		return "";	
	}
	
	/**
	 * Three types have fixed icons; any other type maps to icons/<type>.gif, so CBR gives
	 * icons/CBR.gif.
	 */
	public String getPrimaryEqpImage(String type){
		if ("Function".equals(type)){
			return "icons/function.gif";
		} else if ("PTR2".equals(type)){
			return "icons/transformer2.gif";
		} else if ("PTR3".equals(type)){
			return "icons/transformer3.gif";
		}
		return new StringBuilder().append("icons/").append(type).append(".gif").toString();
	}

	public void doSetContentAt(int col, int row, Object value) {
        // The old value is read before super.doSetContentAt caches the new one, because later
        // steps use it to find references still carrying the old prefix. An unchanged value
        // returns early, so no DAO write, history entry or event occurs.
        String oldValue = (String) getContentAt(col, row);
        if (oldValue.equals(value)) {
			return;
		}
		super.doSetContentAt(col, row, value);
		String modify = (String) value;
		if (col == COL_PREFIX || col == COL_DESC) {   // 描述或者前缀
			String attName = (col == COL_PREFIX) ? "prefix" : "desc";
	    	lnDao.updateLnAtt(row, attName, modify);
	    	HistoryManager hMgr = HistoryManager.getInstance();
	    	// A desc change is logged with its old and new text, while a prefix change is logged
	    	// only as an update of the IED.
	    	if (col == COL_DESC){
		    	hMgr.markDescChanged(lnDao.getLnRef(row), oldValue, value.toString());
	    	}else{
	    		hMgr.markDevChanged(MarkInfo.DevType.IED, MarkInfo.OperType.UPDATE, lnDao.getIedName(), null);
	    	}
		}
        //同步修改FCDA 前缀
        if (col == COL_PREFIX) {   // 前缀
        	String lnClass = (String)getContentAt(COL_LNCLASS,row);
        	String lnInst = (String)getContentAt(COL_INST,row);
        	// Each reference is matched by old prefix, lnClass and inst and given the new prefix.
        	// The two events then refresh the navigator and the tools for this IED.
        	lnDao.updateFCDAPrefix(oldValue, lnClass, lnInst, modify);            
            lnDao.updateInputsPrefix(oldValue, lnClass, lnInst, modify);    // 同步外部Input前缀
            lnDao.updateLNodePrefix(oldValue, lnClass, lnInst, modify);    // 同步LNodeType前缀
            EventManager.getDefault().notify("refresh primary navigator", null);
            EventManager.getDefault().notify("tool refresh", lnDao.getIedName());
        }
    }

	// 如果 fixedHeaderColumns 大于 0, 则前 fixedHeaderColumns 列是行序栏
    public int getFixedHeaderColumnCount() {
		// One fixed column holds row numbers, and getFixedRowCount below gives one fixed header
		// row.
		return 1;
	}
    
	//如果 fixedHeaderRows 大于 0, 则前 fixedHeaderRows行是标题栏
	public int getFixedRowCount() {
		return 1;
	}

	public int doGetColumnCount() {
		return LNLIST_HEAD.length;
	}
	
    public int getInitialColumnWidth(int column) {
        if(column == 0 || column == 1)
            return 40;
        else if(column == COL_LNCLASS)
            return 100;
        else if(column == COL_DESC || column == COL_LNTYPE)
            return 200;
        else
            return 80;
    }

    public KTableCellEditor doGetCellEditor(int col, int row) {
    	if (isFixedCell(col,row)){
    		return null;
    	}
    	// SCT查看模式
        if (!Constants.IS_VIEWER && (col == COL_PREFIX || col == COL_DESC)) {
            return new KTableCellEditorText();
        }
        return null;
    }
    
    public synchronized void deleteLnRow(int[] rows) {
        try {
            // Sorting and then walking from the highest row down keeps pending row numbers valid,
            // since each deleteItem shifts only the rows after it.
            Arrays.sort(rows);
            for (int index = rows.length - 1; index >= 0; index--) {
                int row = rows[index];
                // Row 1, the first data row, is refused with an error instead of being deleted,
                // and the loop goes on with the other rows.
                if (row == 1) {
                    MessageDialog.openError(null, Messages.getString("LNListModel.del.error"),//$NON-NLS-1$
                            (String) getContentAt(2, row) + Messages.getString("LNListModel.cannot.del.only.ln0"));//$NON-NLS-1$
                } else {
                    // Prefix, lnClass and inst are read before deleting, because afterwards this
                    // row index shows another LN.
                    String prifix = (String) getContentAt(COL_PREFIX, row);//前缀
                    String lnClass = (String) getContentAt(COL_LNCLASS, row);//类别
                    String lnInst = (String) getContentAt(COL_INST, row);//序号
                    
                    lnDao.deleteLNList(row);
                    lnDao.deleteFCDA(prifix, lnClass, lnInst);    // 同步外部DataSet
                    lnDao.deleteInput(prifix, lnClass, lnInst);    // 同步外部inputs
                    deleteItem(row);
                } 
            }
        } catch (Exception e) {
            // An exception is reported and also ends the loop, so any lower rows stay undeleted.
            MessageDialog.openError(null, Messages.getString("LNListModel.del.error"), e.toString());
        }
    }
    
    /**
     * 获取表格内数据
     * String[]:保存单个LN data
     */
    public String[] getRelateInfo(int row) {
        // Returns the IED name, LD inst, prefix, lnClass, inst and lnType, in that order.
        String[] info = new String[6];
        info[0] = lnDao.getIedName();
        info[1] = lnDao.getLdInst();
        info[2] = (String) doGetContentAt(3, row);
        info[3] = (String) doGetContentAt(4, row);
        info[4] = (String) doGetContentAt(5, row);
        info[5] = (String) doGetContentAt(6, row);
        return info;
    }

}
