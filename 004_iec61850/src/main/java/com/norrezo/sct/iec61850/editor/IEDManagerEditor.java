/*
 * Lists IEDs with their CRC and the IEDs named by their GOOSE inputs, plus the SCD-wide CRC in a
 * top bar. createPartControl builds the bar and table, wires the listeners, then loads the data.
 * The buttons run CRC calculation or automatic virtual-terminal relation in a progress job and
 * hand the results back to the UI thread to refresh. crcList keeps the full IED list, while the
 * table model may hold a filtered subset of it. The editor also reacts to a refresh event from the
 * shared event manager and unregisters on dispose.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.business.scl.das.CIDDAO;
import com.norrezo.business.scl.das.CRCInfoDao;
import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.model.IED;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.IEDEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.RelationsConfig;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.util.TimeCounter;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.util.Separator;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.action.ExportCRCExcelAction;
import com.norrezo.sct.iec61850.action.ExportModelFileAction;
import com.norrezo.sct.iec61850.action.ExportVTAction;
import com.norrezo.sct.iec61850.action.IEDSelectAction;
import com.norrezo.sct.iec61850.model.EditIEDDescModel;
import com.norrezo.sct.iec61850.table.EditIEDDescTable;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * @func IED管理器编辑器类
 *
 */
public class IEDManagerEditor extends IecEditorPart implements IEventHandler {

	/**
	 * Editor id, used by OpenIEDAction to find this editor and bring it back to the top.
	 */
	public static final String ID = "com.norrezo.sct.iec61850.editor.IEDManagerEditor";
	private EditIEDDescModel crcTableModel;
	private EditIEDDescTable crcTable;
	private Label scdCrcLabel;
	private Button buttonAutoRela;
	private Button buttonCalcSingle;
	private Button buttonCalcAll;
	private Text txtFilter;
	/**
	 * Full unfiltered IED list from the last loadCRCs, replaced on each reload. The filter box
	 * always searches this list, never the possibly filtered table model.
	 */
	private List<Element> crcList;

	@Override
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setBackground(UIConstants.Content_BG);

		createTopPanel(container);
		createContentPanel(container);

		// Listeners are wired before initData, so the event handler is registered before the first
		// load. A refresh event arriving meanwhile is only queued with asyncExec and runs after
		// this method returns.
		addListeners();
		initData();
	}

	private void createTopPanel(Composite container) {
		Composite compBarResult = new Composite(container, SWT.BORDER);
		compBarResult.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		compBarResult.setLayout(new GridLayout(6, false));

		SwtUtil.createLabel(compBarResult, "SCD CRC:", null);
		scdCrcLabel = SwtUtil.createLabel(compBarResult, "", new GridData(SWT.FILL, SWT.CENTER, true, false));
		buttonAutoRela = SwtUtil.createButton(compBarResult, null, SWT.NONE, "就地化虚端子关联");	
		buttonCalcSingle = SwtUtil.createButton(compBarResult, null, SWT.NONE,
				Messages.getString("IEDManagerEditor.CALC_SINGLE_CRC"));
		buttonCalcAll = SwtUtil.createButton(compBarResult, null, SWT.NONE,
				Messages.getString("IEDManagerEditor.CALC_SCD_CRC"));
		txtFilter = SwtUtil.createSearchBox(compBarResult);
		// The search box sits inside its own parent composite, so the fixed 250-pixel width hint
		// goes on that parent rather than on the text itself.
		txtFilter.getParent().setLayoutData(new GridData(250, -1));
	}

	private void createContentPanel(Composite container) {
		Composite compTalbe = new Composite(container, SWT.BORDER);
		GridData gridDataTable = new GridData(SWT.FILL, SWT.FILL, true, true);
		compTalbe.setLayoutData(gridDataTable);
		compTalbe.setLayout(new FillLayout());

		crcTableModel = new EditIEDDescModel();
		crcTable = new EditIEDDescTable(crcTableModel, compTalbe);
	}

	private void addListeners() {
		EventManager.getDefault().registEventHandler(this);
		buttonAutoRela.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				ProgressManager.execute(new IRunnableWithProgress() {
					@Override
					public void run(final IProgressMonitor monitor) throws InvocationTargetException,
					InterruptedException {
						// autoRelateAll runs inside the progress job. syncExec then waits until
						// initData has rerun on the UI thread, so the label and table are
						// refreshed before the monitor is closed.
						RelationsConfig.getInstance().autoRelateAll(monitor);
						Display.getDefault().syncExec(new Runnable(){
							public void run() {
								initData();
								monitor.done();
							}
						});
					}
				});
			}
		});
		buttonCalcSingle.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The selection is read here, in the listener, before the job starts, and the
				// array is then captured by the job.
				final int[] rows = crcTable.getRowSelection();
				ProgressManager.execute(new IRunnableWithProgress() {
					public void run(final IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
						int iedNum = rows.length;
						// Total work is one unit per selected row plus one, so the loop alone
						// never fills the bar; done() at the end completes it.
						monitor.beginTask("装置共计:"+iedNum+"个, 开始计算装置CRC...", iedNum + 1);
						TimeCounter.begin();
						for (int i = 0; i < iedNum; i++) {
							// Row indices below 1 are skipped, and a selected row r maps to model
							// item r - 1. For example, row 3 updates the third element of
							// getItems().
							if (rows[i] < 1) {
								continue;
							}
							String iedName = crcTableModel.getIedName(rows[i]);
							monitor.setTaskName("正在计算 " + iedName + " 的CRC");
							String crc = CRCInfoDao.calcIedCrc(iedName);
							// The CRC is written as a "crc" attribute on the element the table
							// model holds. forceCommit runs once after the loop rather than once
							// per IED.
							Element item = (Element) crcTableModel.getItems().get(rows[i] - 1);
							item.addAttribute("crc", crc);
							monitor.worked(1);
						}
						XMLDBHelper.forceCommit();
						ConsoleManager.getInstance().append(TimeCounter.end("CRC计算"), false);
						monitor.setTaskName("所有IED CRC计算完毕");
						monitor.done();

						// The redraw is handed to the UI thread through asyncExec, so it does not
						// depend on which thread runs the job.
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								crcTable.redraw();
								ViewManager.findView("com.norrezo.found.ui.view.ConsoleView");
							}
						});

					}
				}, false);

			}
		});
		buttonCalcAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				ProgressManager.execute(new IRunnableWithProgress() {
					public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
						String scdCrc = CRCInfoDao.calcCRCCode(monitor);
						monitor.setTaskName("SCD CRC计算完毕");
						monitor.done();
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								// Clearing a non-empty filter fires the modify listener, which
								// resets the model to the old crcList. loadCRCs then replaces both
								// crcList and the model with fresh data.
								scdCrcLabel.setText(scdCrc);
								txtFilter.setText("");
								loadCRCs();
							}
						});
					}
				}, false);
			}
		});
		txtFilter.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String str = txtFilter.getText();
				// Whitespace-only input shows the whole list. Otherwise an IED is kept when any
				// attribute value contains the untrimmed text, case-sensitively. For example,
				// "PL22" matches a name of "PL2201" or an inputs value of "PT2201,PL2202".
				if (str.trim().length() > 0) {
					List<Element> result = new ArrayList<Element>();
					for (Element ele : crcList) {
						List<Attribute> atts = ele.attributes();
						for (Attribute att : atts) {
							if (att.getValue().indexOf(str) > -1) {
								result.add(ele);
								// The break stops at the first matching attribute, so each IED is
								// added at most once.
								break;
							}
						}
					}
					crcTableModel.setItems(result);
				} else {
					crcTableModel.setItems(crcList);
				}
				crcTable.redraw();
			}
		});
		SwtUtil.createContextMenu(crcTable, new Action[]{
				new OpenIEDAction("打开", true),
				new OpenIEDAction("后台打开", false),
				new Separator(),
				new ExportModelFileAction(crcTable),
				new ExportVTAction(crcTable),
				new ExportCRCExcelAction("导出全部CRC")
		});
	}

	/**
	 * Runs on first open and after automatic relation. It fills the SCD CRC label and then reloads
	 * the IED list.
	 */
	private void initData() {
		scdCrcLabel.setText(CIDDAO.getScdCrc());
		loadCRCs();
	}

	private void loadCRCs() {
		// Each IED element gets an "inputs" attribute holding the comma-joined names from
		// GOOSEInputDAO.getOutIEDNames for its LN0 in logical device PIGO, so the filter can also
		// match on those names.
		crcList = IEDDAO.getAllIEDWithCRC();
		for(Element iedNode : crcList) {
			String iedName = iedNode.attributeValue("name");
			String ldInst = "PIGO";
			Element lnData = XMLDBHelper.selectSingleNode(SCL.getLDXPath(iedName, ldInst)
					+ "/scl:LN0");
			if(lnData == null) {
				// IEDs with no LN0 under PIGO get no inputs attribute at all, rather than an empty
				// one.
				continue;
			}
			GOOSEInputDAO dao = new GOOSEInputDAO(iedName, ldInst, lnData);
			String[] names = dao.getOutIEDNames();
			String iedNames = StringUtil.arrayToString(names, ",");
			iedNode.addAttribute("inputs", iedNames);
		}
		crcTableModel.setItems(crcList);
		crcTable.redraw();
	}

	@Override
	public void dispose() {
		// Removes the handler added in addListeners, so events stop reaching this editor's
		// disposed table.
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
	}

	@Override
	public boolean isDirty() {
		// Nothing is edited through this page, so it never reports unsaved changes, and save-as is
		// disabled.
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void execute(Context context) {
		String event = context.getEventName();
		// Only this event name is handled. loadCRCs is posted with asyncExec so that it runs on
		// the UI thread, whichever thread sent the event.
		if ("refresh ied manager".equals(event)) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					loadCRCs();
				}
			});
		} 
	}

	
	/**
	 * Context-menu action that opens configuration editors for the selected rows. With bringToTop
	 * false, the background variant, this manager editor is put back on top afterwards.
	 */
	class OpenIEDAction extends IEDSelectAction {
		private boolean bringToTop = false;
		
		public OpenIEDAction(String title, boolean bringToTop) {
			super(crcTable, title, ImageConstants.IED);
			this.bringToTop = bringToTop;
		}

		@Override
		public void run() {
			int[] rows = crcTable.getRowSelection();
			int num = 0;
			for (int i = 0; i < rows.length; i++) {
				int row = rows[i];
				if(row > 0) {
					// At most ten editors open per run. Selecting 12 rows above 0 opens the first
					// 10 and stops.
					if(num >= 10) {
						break;
					}
					// Each row's element becomes an IED model and an IEDEntry bound to
					// IEDConfigureEditor, and that entry's editor input is opened.
					Element iedEl = (Element) crcTableModel.getItem(row);
					IED ied = IEDDAO.createIED(iedEl);
					INaviTreeEntry iedEty = new IEDEntry(ied, "com.norrezo.sct.iec61850.editor.IEDConfigureEditor");
					SclViewManager.openEditor(iedEty.getEditorInput());
					num++;
				}
			}
			if(num > 0) {
				if(!bringToTop) {
					ViewManager.getWorkBenchPage().bringToTop(ViewManager.findEditor(IEDManagerEditor.ID));
				}
				// num only reaches 10 through the cap, so this warning shows whenever this run
				// opened ten editors.
				if(num > 9) {
					DialogHelper.showWarning("每次最多可以同时打开台 10 装置！");
				}
			}
		}

	}

}
