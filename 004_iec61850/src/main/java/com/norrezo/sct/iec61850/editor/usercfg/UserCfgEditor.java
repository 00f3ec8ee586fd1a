/*
 * Eclipse editor for the user configuration of one IED. A header shows the IED's details, a
 * read-only combo picks a logical device, and a bottom tab folder holds six UserCfgTabPage pages.
 * init must run before createPartControl, because it fixes the IED name and creates the UserCfgDAO
 * the pages read from. A device change travels through the shared EventManager: the combo posts an
 * event, execute stores the new device and posts a refresh, and the refresh re-runs showTab on the
 * UI thread.
 */
package com.norrezo.sct.iec61850.editor.usercfg;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.IEDInfo;
import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.business.scl.das.UserCfgDAO;
import com.norrezo.business.scl.ui.UserCfgEditorInput;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.sct.iec61850.editor.IecEditorPart;
import com.norrezo.sct.iec61850.editor.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class UserCfgEditor extends IecEditorPart implements IEventHandler {

	public static final String ID = "com.norrezo.sct.iec61850.editor.usercfg.UserCfgEditor";

	/**
	 * Set in init from the editor input; every event filter and DAO lookup is keyed to it.
	 */
	private String currIedName = null;
	private String currIEDDesc = null;

	/**
	 * The logical device the pages load. It starts as the first combo entry and stays null when
	 * the IED has no devices.
	 */
	private String currLDInst = null;
	/**
	 * All logical device instances of the IED, in combo order; tab pages read them through
	 * getLdItems.
	 */
	private String[] ldItems = null;

	/** 工具条 **/
	private Combo cmbLD = null;

	/** Tab页 **/
	private CTabFolder tabFolder = null;

	private StyledText txtDes;

	private StyledText txtName;

	private StyledText txtPro;

	private StyledText txtType;

	private ISCLDAOFactory factory = SCLDAOFactory.getInstance();

	/**
	 * Created once in init for currIedName; tab pages fetch their elements through getIedDao.
	 */
	private UserCfgDAO iedDao;
	private EventManager listenerManager = EventManager.getDefault();

	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		container.setBackground(UIConstants.Content_BG);

		Group gpTitle = new Group(container, SWT.NONE);
		gpTitle.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		gpTitle.setLayout(new GridLayout(1, false));
		createIEDInfoPanel(gpTitle);

		// This must run before the tab pages are built, because it sets currLDInst and each page's
		// constructor copies that value.
		createConditionPanel(gpTitle);

		/** Tab页 **/
		tabFolder = new CTabFolder(container, SWT.BOTTOM);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		tabFolder.setSelectionBackground(UIConstants.TAB_BACK);

		// The two arrays are parallel: tabNames[i] is the message key for the page class at index
		// i, so both must keep the same length.
		Class<?>[] tabClasses = { ProtSVTabPage.class,
				ProtSignalTabPage.class, AnalogTabPage.class,
				SwitchTabPage.class, ControlValTabPage.class, WarningSignalTabPage.class };
		String[] tabNames = { "UserConfigEditor.TAB_PROTSV",
				"UserConfigEditor.TAB_PROTSIGNAL",
				"UserConfigEditor.TAB_ANALOG", "UserConfigEditor.TAB_SWITCH",
				"UserConfigEditor.TAB_CONTROL",
				"UserConfigEditor.TAB_WARNINGSIGNAL" };
		for (int i = 0; i < tabClasses.length; i++) {
			Class<?> tabClass = tabClasses[i];
			String tabName = Messages.getString(tabNames[i]);
			// Pages are created reflectively through a (Composite, int, UserCfgEditor)
			// constructor, so every listed class must declare exactly that signature; each page's
			// table is built later, by activate.
			UserCfgTabPage page = (UserCfgTabPage) ObjectUtil.newInstance(
					tabClass, new Class[] { Composite.class, int.class,
							UserCfgEditor.class },
					new Object[] { tabFolder, SWT.NONE, this });
			CTabItem tabItem = new CTabItem(tabFolder, SWT.NONE);
			tabItem.setText(tabName);
			tabItem.setControl(page);
		}

		tabFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showTab(tabFolder.getSelectionIndex());
			}
		});

		tabFolder.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				for (CTabItem tabItem : tabFolder.getItems()) {
					Control con = tabItem.getControl();
					if (con != null) {
						con.dispose();
					}
				}
			}
		});

		// The combo does not change the device itself; it posts an event that execute handles.
		cmbLD.addSelectionListener(new EditorEventListener(
				"change userCfg ld"));

		// Only the first tab is built and loaded now; the other tabs stay empty until they are
		// selected.
		showTab(0);

		listenerManager.registEventHandler(this);
	}

	private void createIEDInfoPanel(Composite container) {
		Composite compIED = new Composite(container, SWT.NONE);
		compIED.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		GridLayout gd = new GridLayout(10, false);
		compIED.setLayout(gd);

		txtName = createStyledText(compIED, Messages.getString("IEDConfigureEditor.iedname"));

		txtDes = createStyledText(compIED, Messages.getString("IEDConfigureEditor.ieddesc"));
		GridData gdDesc = new GridData(GridData.FILL_HORIZONTAL);
		txtDes.setLayoutData(gdDesc);

		txtType = createStyledText(compIED, Messages.getString("IEDConfigureEditor.iedtype"));
		final StyledText txtVersion = createStyledText(compIED, "版本：");

		txtPro = createStyledText(compIED, Messages.getString("IEDConfigureEditor.manufacture"));

		IEDInfo info = IEDDAO.getIedInfo(currIedName);
		setText(txtName, currIedName);
		setText(txtDes, info.getDesc());
		setText(txtType, info.getType());
		setText(txtVersion, info.getVersion());
		setText(txtPro, info.getManufacturer());
		currIEDDesc = info.getDesc();
	}

	private StyledText createStyledText(Composite parent, String label) {
		Label labPro = new Label(parent, SWT.NONE);
		labPro.setFont(UIConstants.IED_INFO);
		labPro.setText(label);
		StyledText text = new StyledText(parent, SWT.NONE);
		text.setLayoutData(new GridData(100, -1));
		text.setBackground(UIConstants.Content_BG);
		text.setEditable(false);
		return text;
	}

	private void setText(StyledText txt, String value) {
		// A value longer than 20 characters becomes its first 18 plus '..', so a 25-character
		// description shows as 20 characters; the tooltip carries the same shortened text, and all
		// of it is underlined.
		int max = 20;
		if (value != null && value.length() > max) {
			value = value.substring(0, 18) + "..";
		}
		value = StringUtil.getLabelWithDefault(value);
		txt.setText(value);
		txt.setToolTipText(value);
		StyleRange style = new StyleRange();
		style.start = 0;
		style.length = value.length();
		style.underline = true;
		txt.setStyleRange(style);
	}

	/**
	 * 装载查询条件(逻辑设备)
	 */
	private void createConditionPanel(Composite container) {
		Composite comptSearch = new Composite(container, SWT.NONE);
		comptSearch.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false));
		GridLayout gd4 = new GridLayout(3, false);
		comptSearch.setLayout(gd4);

		// 逻辑设备
		Label lbLD = new Label(comptSearch, SWT.NONE);
		lbLD.setFont(UIConstants.IED_INFO);
		lbLD.setText(Messages.getString("IEDConfigureEditor.ld"));//$NON-NLS-1$
		int visCount = 20;
		cmbLD = new Combo(comptSearch, SWT.READ_ONLY);
		cmbLD.setLayoutData(new GridData(200, -1));
		cmbLD.setVisibleItemCount(visCount);
		Label lab = new Label(comptSearch, SWT.NONE);
		lab.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		initAPnLDCmbs();
	}

	private void initAPnLDCmbs() {
		// With no logical devices, the combo stays empty and currLDInst keeps its previous value,
		// which is null on the first build.
		ldItems = IEDDAO.getLDInsts(currIedName);
		if (ldItems.length > 0) {
			cmbLD.setItems(ldItems);
			cmbLD.select(0);
			currLDInst = ldItems[0];
		}
	}

	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		super.init(site, input);
		// The input's name is the fallback IED name; a UserCfgEditorInput overrides it with its
		// own IED name.
		currIedName = input.getName();
		if (input instanceof UserCfgEditorInput) {
			currIedName = ((UserCfgEditorInput) input).getIedName();
		}
		iedDao = factory.createUserCfgDAO(currIedName);
	}

	public String getCurrIedName() {
		return currIedName;
	}

	public void setCurrIedName(String currIedName) {
		this.currIedName = currIedName;
	}

	public String getCurrLDInst() {
		return currLDInst;
	}

	public void setCurrLDInst(String currLDInst) {
		this.currLDInst = currLDInst;
	}

	/**
	 * Turns a widget selection into an EventManager notification with the given name and the
	 * current IED name as data, so each registered handler can filter on the IED.
	 */
	class EditorEventListener extends SelectionAdapter {
		private String event;

		public EditorEventListener(String event) {
			this.event = event;
		}

		public void widgetSelected(SelectionEvent e) {
			listenerManager.notify(event, currIedName);
		}
	}

	public void dispose() {
		listenerManager.removeEventHandler(this);
		super.dispose();
	}

	/**
	 * "refresh userCfg editor" carries String[]{iedName, ldInst}, and other events for this editor
	 * carry the IED name as a String; events with other data are not for it. Events naming another
	 * IED are ignored. A null IED name is not filtered out.
	 */
	public void execute(Context context) {
		String property = context.getEventName();
		String iedName = null;
		Object newValue = context.getData();
		if ("refresh userCfg editor".equals(property)) {
			iedName = ((String[]) newValue)[0];
		} else if (newValue == null || newValue instanceof String) {
			iedName = (String) newValue;
		} else {
			return;
		}
		// A refresh for IED 'A' that reaches the editor of IED 'B' returns here, and the same
		// holds for device changes posted by another editor's combo.
		if (iedName != null && !iedName.equals(currIedName)) {
			return;
		}

		if ("refresh userCfg editor".equals(property)) {
			// The page reload is posted to the UI thread, so it runs after the current event
			// handling has finished.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					showTab(tabFolder.getSelectionIndex());
				}
			});
		} else if ("change userCfg ld".equals(property)) {
			// The new device is read from the combo, not from the event data, and reselecting the
			// current device posts nothing.
			String ldInst = cmbLD.getItem(cmbLD.getSelectionIndex());
			if (currLDInst.equals(ldInst)) {
				return;
			}
			currLDInst = ldInst;
			// The refresh goes through the event manager, so every registered handler for this
			// IED, this editor included, receives the new device.
			listenerManager.notify("refresh userCfg editor", new String[] {
					currIedName, currLDInst });
		}

	}
	
	private void showTab(int idx) {
		// Returns early when called after the folder is disposed, for example by a refresh that
		// was queued earlier.
		if (tabFolder == null || tabFolder.isDisposed()) {
			return;
		}
		tabFolder.setSelection(idx);
		CTabItem tab = tabFolder.getItem(idx);
		UserCfgTabPage tabPage = (UserCfgTabPage) tab.getControl();
		// Order matters here: activate builds the page's table on first use, and refresh then
		// passes its input to that table.
		tabPage.activate();
		tabPage.refresh(currLDInst);
	}

	public UserCfgDAO getIedDao() {
		return iedDao;
	}

	public void setIedDao(UserCfgDAO iedDao) {
		this.iedDao = iedDao;
	}

	public String[] getLdItems() {
		return ldItems;
	}

}
