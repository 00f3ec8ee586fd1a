/*
 * Edits the ExtRef list of the editor's current logical node in a table whose data rows start at
 * row 2. Table row r maps to ExtRef index r-2 and to XPath position r-1. Outer signals, dropped or
 * sent through events, become new ExtRefs via the DAO, while inner signals fill intAddr on
 * consecutive rows from the first selected one. Delete, move and sort change the XML directly by
 * position and then reload, so the DAO list must match the XML order beforehand. handleRefresh
 * rebuilds the DAO after the node changes, and each edit calls markChanged.
 */
package com.norrezo.sct.iec61850.editor.ied;

import com.norrezo.business.scl.das.DescDao;
import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.LNDAO;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.business.scl.model.GOOSEInput;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.dialog.SeeOutSglDialog;
import com.norrezo.sct.iec61850.dnd.DNDConstant;
import com.norrezo.sct.iec61850.dnd.InnerTreeTransfer;
import com.norrezo.sct.iec61850.dnd.OuterTreeTransfer;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.model.OutSglCbName;
import com.norrezo.sct.iec61850.relationd.ExportSglRelationHandler;
import com.norrezo.sct.iec61850.relationd.ImportSgRelationHandler;
import com.norrezo.sct.iec61850.table.GOOSEInputsTable;
import com.norrezo.sct.iec61850.table.GOOSEInputsTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 虚端子页（IED编辑器第8页）：当前逻辑节点Inputs下的ExtRef。
 * 外部信号（外部信号视图拖入或右键发送）加为新的ExtRef，内部信号（内部信号视图）从选中行起依次
 * 设为各行的内部地址；可删除关联、上下移动、改内部信号描述、按装置名排序、导出/导入、检查关联。
 * 表格第0、1行为表头，第row行为第(row-1)个ExtRef。
 */
public class GOOSEInputTabPage extends IEDTabPage implements IEventHandler {

	/**
	 * Rows 0 and 1 are headers, so ExtRef index i is shown at row i+2.
	 */
	private static final int FIRST_ROW = 2;
	private ISCLDAOFactory factory = SCLDAOFactory.getInstance();
	/**
	 * Holds the current ExtRefs as GOOSEInput objects. handleRefresh replaces it and points the
	 * model at the new instance.
	 */
	private GOOSEInputDAO ginDao;
	private GOOSEInputsTableModel model;
	private GOOSEInputsTable table;

	public GOOSEInputTabPage(Composite parent, int style, IEDConfigureEditor editor) {
		super(parent, style, editor);
	}

	@Override
	protected void initPage() {
		setLayout(new FillLayout());
		ginDao = createDao();
		model = new GOOSEInputsTableModel(ginDao);
		table = new GOOSEInputsTable(this, model);
		if (!Constants.IS_VIEWER) {
			addDropSupport();
			createMenu();
			// 右键“发送”信号的事件；dispose时注销
			EventManager.getDefault().registEventHandler(this);
		}
	}

	private GOOSEInputDAO createDao() {
		return factory.createGOOSEInputDAO(editor.getCurrIEDName(), editor.getCurrLDInst(), editor.getCurrLN());
	}

	@Override
	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	private String getInputsXPath() {
		// Rebuilt from the editor's current IED, LD and LN on every call, so it follows node
		// changes. ExtRef positions appended to it are 1-based.
		return SCL.getLDXPath(editor.getCurrIEDName(), editor.getCurrLDInst()) + SCL.getLNXPath(editor.getCurrLN())
				+ "/scl:Inputs";
	}

	private void reload() {
		// Re-reads the existing DAO, whereas handleRefresh creates a new one when the IED, LD or
		// LN itself changed.
		ginDao.reLoad();
		table.redTable();
	}

	public void handleRefresh() {
		if (table == null)
			return;
		ginDao = createDao();
		model.setGinDao(ginDao);
		table.redTable();
	}

	/** 选中的ExtRef序号（从0开始，升序） */
	private int[] getSelectedIndexes() {
		List<Integer> list = new ArrayList<Integer>();
		for (int row : table.getRowSelection()) {
			// Header rows give negative indexes and rows past the data give indexes out of range;
			// both are dropped, as are duplicates. Selected rows {4,2,0,4} become indexes {0,2}.
			int idx = row - FIRST_ROW;
			if (idx >= 0 && idx < ginDao.getData().size() && !list.contains(idx))
				list.add(idx);
		}
		Collections.sort(list);
		int[] idxs = new int[list.size()];
		for (int i = 0; i < idxs.length; i++)
			idxs[i] = list.get(i);
		return idxs;
	}

	private List<GOOSEInput> getSelectedInputs() {
		List<GOOSEInput> list = new ArrayList<GOOSEInput>();
		for (int idx : getSelectedIndexes())
			list.add(ginDao.getData().get(idx));
		return list;
	}

	/** 删除选中的关联（ExtRef） */
	@Override
	public void handleDelete() {
		int[] idxs = getSelectedIndexes();
		if (table == null || idxs.length == 0 || !DialogHelper.showConfirm("确定删除选中的" + idxs.length + "条信号关联吗？"))
			return;
		// The removed inputs are collected before the XML changes so they can be passed with the
		// tree-view refresh.
		List<GOOSEInput> removed = getSelectedInputs();
		// Deletion runs from the highest index down so earlier removals do not shift the positions
		// still to delete. Indexes {0,2} remove ExtRef[3] and then ExtRef[1].
		for (int i = idxs.length - 1; i >= 0; i--)
			XMLDBHelper.removeNodes(getInputsXPath() + "/scl:ExtRef[" + (idxs[i] + 1) + "]");
		// An Inputs element left without any ExtRef is removed as well.
		if (XMLDBHelper.countNodes(getInputsXPath() + "/scl:ExtRef") == 0)
			XMLDBHelper.removeNodes(getInputsXPath());
		// The selection is cleared because the old row numbers would now point at shifted entries.
		table.clearSelection();
		reload();
		markChanged();
		EventManager.getDefault().notify("refresh treeview", removed, null);
	}

	@Override
	public void handleUp() {
		move(-1);
	}

	@Override
	public void handleDown() {
		move(1);
	}

	private void move(int step) {
		int[] idxs = getSelectedIndexes();
		// Only a single selected entry can move; a multi-selection is ignored.
		if (table == null || idxs.length != 1)
			return;
		int to = idxs[0] + step;
		// Moving the first entry up or the last entry down does nothing.
		if (to < 0 || to >= ginDao.getData().size())
			return;
		// XPath positions are index+1, so moving index 2 down moves ExtRef[3] to position 4.
		XMLDBHelper.moveTo(getInputsXPath() + "/scl:ExtRef", idxs[0] + 1, to + 1);
		reload();
		// The moved entry, now at index to, is selected at table row to+2.
		table.setSelection(1, to + FIRST_ROW, true);
		markChanged();
	}

	/** 修改选中行内部信号的描述 */
	@Override
	public void handleRename() {
		List<GOOSEInput> sel = getSelectedInputs();
		if (table == null || sel.size() != 1)
			return;
		GOOSEInput gin = sel.get(0);
		String path = StringUtil.getDoXpath(gin.getIntAddr());
		// A null DO path is treated as having no linked inner signal, and only a warning is shown.
		if (path == null) {
			DialogHelper.showWarning("该信号没有关联内部信号！");
			return;
		}
		InputDialog dlg = new InputDialog(getShell(), "修改描述", "内部信号描述：",
				StringUtil.nullToEmpty(gin.getInSignalDesc()), null);
		if (dlg.open() != IDialogConstants.OK_ID)
			return;
		// The new description is written on the DOI within the current IED, not on the ExtRef.
		DescDao.updateDoDesc(path, dlg.getValue(), editor.getCurrIEDName());
		reload();
		markChanged();
		EventManager.getDefault().notify("refresh inner desc", null);
	}

	/** 按外部装置名称排序（同一装置保持原顺序） */
	@Override
	public void handleSort() {
		if (table == null)
			return;
		List<GOOSEInput> current = new ArrayList<GOOSEInput>(ginDao.getData());
		List<GOOSEInput> sorted = new ArrayList<GOOSEInput>(current);
		// Collections.sort is stable, so inputs from the same device keep their order. Null device
		// names compare as empty and sort first.
		Collections.sort(sorted, new Comparator<GOOSEInput>() {
			public int compare(GOOSEInput o1, GOOSEInput o2) {
				return StringUtil.nullToEmpty(o1.getIEDName()).compareTo(StringUtil.nullToEmpty(o2.getIEDName()));
			}
		});
		String xpath = getInputsXPath() + "/scl:ExtRef";
		// Brings the XML into sorted order one position at a time and mirrors each move in
		// current, so indexOf finds each element's present position. For current [B,A] and sorted
		// [A,B]: at i=0, A is found at 1, ExtRef[2] moves to position 1 and current becomes [A,B];
		// at i=1 nothing moves.
		for (int i = 0; i < sorted.size(); i++) {
			int cur = current.indexOf(sorted.get(i));
			if (cur != i) {
				XMLDBHelper.moveTo(xpath, cur + 1, i + 1);
				current.add(i, current.remove(cur));
			}
		}
		// The DAO is re-read once, after all moves.
		reload();
		markChanged();
	}

	public void exportSglRel() {
		if (table != null)
			new ExportSglRelationHandler(ginDao.getData()).execute();
	}

	public void importSglRel() {
		if (table != null)
			new ImportSgRelationHandler(ginDao, editor, table).execute();
	}

	/** 检查每条关联的外部信号和内部地址在模型中是否存在，结果输出到控制台 */
	public void checkSglRef() {
		if (table == null)
			return;
		StringBuilder sb = new StringBuilder();
		String iedXpath = SCL.getIEDXPath(editor.getCurrIEDName());
		int row = 1;
		for (GOOSEInput gin : ginDao.getData()) {
			String outLN = SCL.getLDXPath(gin.getIEDName(), gin.getLDInst())
					+ SCL.getLNXPath(gin.getLNPrefix(), gin.getLNClass(), gin.getLNInst());
			// The outer signal is checked only down to its logical node, not its DO or DA.
			if (!XMLDBHelper.existsNode(outLN))
				sb.append("第").append(row).append("行：外部信号").append(gin.getOutAddr()).append("不存在\n");
			String intAddr = gin.getIntAddr();
			// An address ending in ':' carries only a port prefix and counts as unlinked, for
			// example "P1:".
			if (StringUtil.isEmpty(intAddr) || intAddr.endsWith(":")) {
				sb.append("第").append(row).append("行：未关联内部信号\n");
			} else {
				String doPath = StringUtil.getDoXpath(intAddr);
				// The logical-node path is the DO path cut before its last /scl:DOI, and it is
				// checked under the current IED. An unresolvable address is reported as missing.
				String lnPath = doPath == null ? null : doPath.substring(0, doPath.lastIndexOf("/scl:DOI"));
				if (lnPath == null || !XMLDBHelper.existsNode(iedXpath + "/" + lnPath))
					sb.append("第").append(row).append("行：内部信号").append(intAddr).append("不存在\n");
			}
			// Report rows count ExtRefs from 1, so report row 1 is table row 2.
			row++;
		}
		String result = sb.length() == 0 ? "未发现问题。" : sb.toString();
		ConsoleManager.getInstance().append("装置" + editor.getCurrIEDName() + "信号关联检查：\n" + result);
	}

	/** 查看选中（未选中时为全部）外部信号所在的控制块 */
	private void seeOutSignals() {
		List<GOOSEInput> inputs = getSelectedInputs();
		// With nothing selected, every input is listed.
		if (inputs.isEmpty())
			inputs = ginDao.getData();
		List<OutSglCbName> list = new ArrayList<OutSglCbName>();
		for (GOOSEInput gin : inputs) {
			Element ldEl = XMLDBHelper.selectSingleNode(SCL.getLDXPath(gin.getIEDName(), gin.getLDInst()));
			// The control block is looked up from the external LD and the ExtRef element; when
			// none is found, the entry gets an empty control-block name.
			Element cb = LNDAO.getCbByLD(ldEl, gin.getData());
			// The outer description is shown, or the outer address when the description is empty.
			String desc = StringUtil.isEmpty(gin.getOutSignalDesc()) ? gin.getOutAddr() : gin.getOutSignalDesc();
			list.add(new OutSglCbName(desc, cb == null ? "" : gin.getIEDName() + "/" + gin.getLDInst() + "/" + cb.attributeValue("name")));
		}
		new SeeOutSglDialog(getShell(), list).open();
	}

	private void createMenu() {
		MenuManager menuMgr = new MenuManager();
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				manager.add(new Action("查看外部信号控制块") {
					public void run() {
						seeOutSignals();
					}
				});
				// setRemoveAllWhenShown rebuilds the menu on each opening, so the delete entry
				// appears only while at least one data row is selected.
				if (getSelectedIndexes().length > 0) {
					manager.add(new Action("删除关联") {
						public void run() {
							handleDelete();
						}
					});
				}
			}
		});
		table.setMenu(menuMgr.createContextMenu(table));
	}

	private void addDropSupport() {
		DropTarget target = new DropTarget(table, DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT);
		// Both views' transfers are accepted; addSignals tells them apart by the marker in element
		// 0.
		target.setTransfer(new Transfer[] { OuterTreeTransfer.getInstance(), InnerTreeTransfer.getInstance() });
		target.addDropListener(new DropTargetAdapter() {
			public void drop(DropTargetEvent event) {
				if (event.data instanceof String[])
					addSignals((String[]) event.data);
			}
		});
	}

	public void execute(Context context) {
		String property = context.getEventName();
		// Events are ignored while the table is disposed or the page is hidden, so signals sent
		// from the views reach only the visible page.
		if (table == null || table.isDisposed() || !isVisible())
			return;
		// Both event names go to addSignals, which decides between outer and inner by the marker.
		if ("add sglrefevent".equals(property) || "add innersglrefevent".equals(property))
			addSignals((String[]) context.getData());
	}

	/** 按第0项的拖拽标记加入外部信号或设置内部信号 */
	private void addSignals(String[] addres) {
		// At least the marker and one address are required.
		if (addres == null || addres.length < 2)
			return;
		if (DNDConstant.OUT_DRAG.equals(addres[0]))
			addOuterSignals(addres);
		else if (DNDConstant.INNER_DRAG.equals(addres[0]))
			setInnerSignals(addres);
	}

	/**
	 * 外部信号地址：IED>LD>prefix>lnClass>lnInst>doName>daName>desc>fc，每个加为一条ExtRef。
	 */
	void addOuterSignals(String[] addres) {
		List<Element> extRefs = new ArrayList<Element>();
		for (int i = 1; i < addres.length; i++) {
			String[] f = addres[i].split(DNDConstant.SIGNAL_SEP, -1);
			// The -1 limit keeps trailing empty fields; records that do not reach the daName field
			// are skipped.
			if (f.length <= DNDConstant.OUTER_DA_NAME)
				continue;
			Element ext = DOM4JNodeHelper.createSCLNode("ExtRef");
			// Empty fields produce no attribute at all, so a blank prefix leaves the ExtRef
			// without a prefix attribute.
			addAtt(ext, "iedName", f[DNDConstant.OUTER_IED]);
			addAtt(ext, "ldInst", f[DNDConstant.OUTER_LD]);
			addAtt(ext, "prefix", f[DNDConstant.OUTER_LN_PREFIX]);
			addAtt(ext, "lnClass", f[DNDConstant.OUTER_LN_CLASS]);
			addAtt(ext, "lnInst", f[DNDConstant.OUTER_LN_INST]);
			addAtt(ext, "doName", f[DNDConstant.OUTER_DO_NAME]);
			addAtt(ext, "daName", f[DNDConstant.OUTER_DA_NAME]);
			// intAddr starts empty, marking the input as not yet linked to an inner signal.
			ext.addAttribute("intAddr", "");
			extRefs.add(ext);
		}
		if (extRefs.isEmpty())
			return;
		// All new ExtRefs are handed to the DAO in one call, and the table is redrawn without a
		// reload.
		ginDao.addExtRefbyElements(extRefs);
		table.redTable();
		markChanged();
		EventManager.getDefault().notify("sglview refresh", DNDConstant.OUT_DRAG);
	}

	private static void addAtt(Element ext, String name, String value) {
		if (!StringUtil.isEmpty(value))
			ext.addAttribute(name, value);
	}

	/**
	 * 内部信号地址：ld>prefix>lnClass>inst>doName>daName>desc>doPath>fc，从选中行起依次设为各行的
	 * 内部地址（保留原有的端口部分）；DO级时daName为DA名列表，地址只到DO。
	 */
	void setInnerSignals(String[] addres) {
		int[] idxs = getSelectedIndexes();
		if (idxs.length == 0) {
			DialogHelper.showWarning("请先选择要关联的外部信号！");
			return;
		}
		List<GOOSEInput> data = ginDao.getData();
		// Signals fill consecutive inputs from the lowest selected index, whatever else is
		// selected. Signals beyond the last input are dropped by the loop bound.
		int idx = idxs[0];
		int count = 0;
		for (int i = 1; i < addres.length && idx < data.size(); i++) {
			String[] f = addres[i].split(DNDConstant.SIGNAL_SEP, -1);
			if (f.length <= DNDConstant.INNER_DA_NAME)
				continue;
			// The address is LD/prefix+lnClass+inst.DO, so LD "PI", an empty prefix, lnClass
			// "GGIO", inst "1" and DO "Ind1" give "PI/GGIO1.Ind1".
			String addr = f[DNDConstant.INNER_LD] + "/" + f[DNDConstant.INNER_LN_PREFIX] + f[DNDConstant.INNER_LN_CLASS]
					+ f[DNDConstant.INNER_LN_INST] + "." + f[DNDConstant.INNER_DO_NAME];
			String daName = f[DNDConstant.INNER_DA_NAME];
			// A single DA name extends the address to the DA; a DA list keeps it at the DO.
			if (daName.length() > 0 && daName.indexOf(DNDConstant.DA_SEP) < 0)
				addr += "." + daName;
			GOOSEInput gin = data.get(idx++);
			String old = StringUtil.nullToEmpty(gin.getIntAddr());
			// The port is everything up to and including the first ':' of the old address. Old
			// "P1:PI/GGIO1.Ind1" keeps "P1:", and an old address without ':' keeps no port.
			String port = old.indexOf(':') > -1 ? old.substring(0, old.indexOf(':') + 1) : "";
			// The copy is taken before intAddr changes, so updateExtRef receives both the modified
			// input and its previous state.
			GOOSEInput copy = gin.copy();
			gin.getData().addAttribute("intAddr", port + addr);
			ginDao.updateExtRef(gin, copy);
			count++;
		}
		// Nothing is reloaded or marked when no record could be applied.
		if (count == 0)
			return;
		reload();
		markChanged();
		EventManager.getDefault().notify("sglview refresh", DNDConstant.INNER_DRAG);
	}
}
