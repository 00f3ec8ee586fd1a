/*
 * Editor for one communication subnetwork, named by the editor input captured in init.
 * createPartControl builds a toolbar, which viewer mode leaves out, then MMS, GOOSE and SMV tab
 * pages that share one CommunicationDAO for the subnetwork. Toolbar buttons and tab switches go
 * through CommSelectionListener into handleToolBarEvent, which forwards the action to the selected
 * tab's page. The editor is registered with EventManager until dispose and refreshes every tab on
 * a "refresh communication" event. In three-layer network mode the New button follows the
 * subnetwork type and the tabs' contents.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.business.scl.PropertConstants;
import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.dbxapi.io.ScdSaxParser;
import com.norrezo.found.dbxapi.io.ScdSection;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.action.PermissionCheckAction;
import com.norrezo.sct.iec61850.editor.comm.CommunicationTabPage;
import com.norrezo.sct.iec61850.editor.comm.GooseTabPage;
import com.norrezo.sct.iec61850.editor.comm.MMSTabPage;
import com.norrezo.sct.iec61850.editor.comm.SMVTabPage;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class CommunicationEditor extends IecEditorPart implements IEventHandler {
    public static final String ID = CommunicationEditor.class.getName();

    /**
     * Layout data of the toolbar strip. It is created in createToolBar and completed in
     * createTableCompoisite, which attaches its bottom to the table area, so both must run in that
     * order.
     */
    private FormData fd_toolBarcomp;
    /**
     * Set from the editor input in init and used to create communicationDao.
     */
    private String currSubNetName = null;
    private CTabFolder tabFolder = null;
    private ISCLDAOFactory factory = SCLDAOFactory.getInstance();
    private CommunicationDAO communicationDao;
    /**
     * Tool items stay null in viewer mode; every use of them in this class is guarded by
     * Constants.IS_VIEWER.
     */
    public ToolItem newItem;
    public ToolItem addDoubleNet;
    public ToolItem deleteItem;
    private ToolItem listItem;
    private ToolItem checkItem;
    private ToolItem refershItem;
    private ToolItem portItem;
    private ToolItem addrItem;
    private Label waringLabel ;

    /**
     * Event codes carried by CommSelectionListener and dispatched by handleToolBarEvent; each must
     * be distinct so the switch picks exactly one branch.
     */
    private static final int TOOL_EVENT_NEW = 0;
    private static final int TOOL_EVENT_ADDDOUBLENET = 3;
    private static final int TOOL_EVENT_DELETE = 1;
    private static final int TOOL_EVENT_SHOW = 2;
    private static final int TOOL_EVENT_REFERSH = 5;
    private static final int TOOL_EVENT_CHECK = 7;
    private static final int TOOL_EVENT_PHYSCONN = 8;
    private static final int TOOL_EVENT_ADDR=9;
    private static final int TABFOLDER_EVENT_ENABLE = 6;

    private MMSTabPage mmsPage;
    private GooseTabPage goosePage;
    private SMVTabPage smvPage;
    private Element subNetElement;

    /**
     * The type attribute of the subnetwork element. It is read in createPartControl only outside
     * viewer mode in three-layer mode, and it is null otherwise or when the element is missing.
     */
    private String type;
    
    private SCTProperties propert = SCTProperties.getInstance();
    
    private PermissionCheckAction checkAction = new PermissionCheckAction();

    @Override
    public void dispose() {
        // Unregistering first stops execute from being called for this editor while its controls
        // are being disposed.
        EventManager.getDefault().removeEventHandler(this);
        super.dispose();
    }

    public void createPartControl(Composite parent) {
        // Registered before the permission check, so the handler exists even when only the warning
        // is shown; execute guards on tabFolder being null for that case.
        EventManager.getDefault().registEventHandler(this);
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new FormLayout());
        container.setBackground(UIConstants.Content_BG);
        // When permission checking is on and communication configuration is not permitted, only a
        // warning label is shown. No toolbar, tabs or listeners are created.
        if (Constants.PERMISSION && !checkAction.communicationCheck()) {
			String message = "\u6743\u9650\u4e0d\u8db3\uff01\uff01\u4f60\u6ca1\u6709\u901a\u4fe1\u914d\u7f6e\u6743\u9650\uff01\uff01";
			waringLabel = new Label(container, SWT.NULL);
			waringLabel.setText(message);
			return;
		} 
        // Returns null in viewer mode, and the tool items below are created only when it is not.
        ToolBar toolBar = createToolBar(container);
        if (!Constants.IS_VIEWER) {
            newItem = new ToolItem(toolBar, 8);
            newItem.setImage(ImgDescManager.getImageDesc(ImageConstants.EDIT_NEW).createImage());
            newItem.setToolTipText(Messages.getString("CommunicationEditor.new"));

            addDoubleNet = new ToolItem(toolBar, 8);
            addDoubleNet.setImage(ImgDescManager.getImageDesc(ImageConstants.NET_MAP).createImage());
            addDoubleNet.setToolTipText(Messages.getString("CommunicationEditor.adddoublenet"));

            deleteItem = new ToolItem(toolBar, 8);
            deleteItem.setImage(ImgDescManager.getImageDesc(ImageConstants.EDIT_DELETE).createImage());
            deleteItem.setToolTipText(Messages.getString("CommunicationEditor.delete"));
            
            portItem = new ToolItem(toolBar, 8);
            portItem.setImage(ImgDescManager.getImageDesc(ImageConstants.NET_PORT).createImage());
            portItem.setToolTipText(Messages.getString("CommunicationEditor.port"));
            
            addrItem = new ToolItem(toolBar, 8);
            addrItem.setImage(ImgDescManager.getImageDesc(ImageConstants.NET_ADDR).createImage());
            addrItem.setToolTipText(Messages.getString("CommunicationEditor.addr"));
        
            checkItem = new ToolItem(toolBar, 8);
            checkItem.setImage(ImgDescManager.getImageDesc(ImageConstants.CHECK).createImage());
            checkItem.setToolTipText(Messages.getString("CommunicationEditor.check"));
            
            refershItem = new ToolItem(toolBar, 8);
            refershItem.setImage(ImgDescManager.getImageDesc(ImageConstants.REFRESH).createImage());
            refershItem.setToolTipText(Messages.getString("CommunicationEditor.refresh"));
            
            listItem = new ToolItem(toolBar, 8);
            listItem.setImage(ImgDescManager.getImageDesc(ImageConstants.COL_SHOW).createImage());
            listItem.setToolTipText(Messages.getString("CommunicationEditor.column.display"));
            // Each image came from createImage and is owned by its item, so it is disposed
            // together with that item.
            for (final ToolItem item : toolBar.getItems()) {
                item.addDisposeListener(new DisposeListener() {
                    public void widgetDisposed(DisposeEvent e) {
                        if (item.getImage() != null) {
                            item.getImage().dispose();
                        }
                    }
                });
            }
            
        }
        // Must follow createToolBar, since it completes fd_toolBarcomp.
        Composite composite = createTableCompoisite(container);
        // One DAO, built for the subnetwork name from init, is shared by the three pages.
        communicationDao = factory.createCommunicationDAO(currSubNetName);
        tabFolder = new CTabFolder(composite, SWT.BOTTOM);
        tabFolder.setSelectionBackground(UIConstants.TAB_BACK);
        // The subnetwork is located by name in one of two sources. When Constants.FINISH_FLAG is
        // set, the XML database is searched; otherwise the Communication section from
        // ScdSaxParser. The name is spliced into the XPath inside single quotes.
        String name = getEditorInput().getName();
        String path = "/scl:SCL/scl:Communication/scl:SubNetwork[@name='"+ name + "']";
        if(Constants.FINISH_FLAG){
        	subNetElement = XMLDBHelper.selectSingleNode(path);
        }else{
        	subNetElement =  DOM4JNodeHelper.selectSingleNode(ScdSaxParser.getInstance().getPart(ScdSection.Communication), "./*[@name='"+ name + "']");
        }
        // Needs tabFolder and, outside viewer mode, the tool items to exist already.
        registerListener();
        // Creation order fixes the tab indexes (MMS 0, GOOSE 1, SMV 2), which handFolder relies
        // on.
        createMMS();
        createGoose();
        createSMV();
        if (!Constants.IS_VIEWER) {
        	// In three-layer mode, an 8-MMS subnetwork always allows New. Any other type allows it
        	// only when the MMS page already has items; for example, an empty MMS list disables it
        	// at startup.
        	if(propert.getLayerModel().equals(PropertConstants.THREELAYER_NETWORK_MODEL)){
        		type = subNetElement != null ? subNetElement.attributeValue("type") : null;
        		if("8-MMS".equals(type)){
        			newItem.setEnabled(true);
        		}else{
        			List<?> mmsItems = mmsPage.getMmsModel().getItems();
        			if(mmsItems.size()==0){
        				newItem.setEnabled(false);
        			}else{
        				newItem.setEnabled(true);
        			}
        		}
        	}
        }
    }

    /**
     * Wires each tool item and the tab folder to a CommSelectionListener carrying its event code;
     * tool items are skipped in viewer mode because they do not exist.
     */
    private void registerListener() {
        if (!Constants.IS_VIEWER) {
            newItem.addSelectionListener(new CommSelectionListener(TOOL_EVENT_NEW));
            addDoubleNet.addSelectionListener(new CommSelectionListener(TOOL_EVENT_ADDDOUBLENET));
            deleteItem.addSelectionListener(new CommSelectionListener(TOOL_EVENT_DELETE));
            refershItem.addSelectionListener(new CommSelectionListener(TOOL_EVENT_REFERSH));
            listItem.addSelectionListener(new CommSelectionListener(TOOL_EVENT_SHOW));
            checkItem.addSelectionListener(new CommSelectionListener(TOOL_EVENT_CHECK));
            portItem.addSelectionListener(new CommSelectionListener(TOOL_EVENT_PHYSCONN));
            addrItem.addSelectionListener(new CommSelectionListener(TOOL_EVENT_ADDR));
            
        }
        tabFolder.addSelectionListener(new CommSelectionListener(TABFOLDER_EVENT_ENABLE));
    }

    private void createGoose() {
        CTabItem tabGoose = new CTabItem(tabFolder, SWT.NONE);
        tabGoose.setText("GOOSE");
        goosePage = new GooseTabPage(tabFolder, communicationDao);
        tabGoose.setControl(goosePage);
    }

    private void createSMV() {
        CTabItem tabSmv = new CTabItem(tabFolder, SWT.NONE);
        tabSmv.setText("SMV");
        smvPage = new SMVTabPage(tabFolder, communicationDao);
        tabSmv.setControl(smvPage);
    }

    /**
     * Also makes MMS the selected tab, so index 0 is selected when the editor opens.
     */
    private void createMMS() {
        CTabItem tabMMS = new CTabItem(tabFolder, SWT.NONE);
        tabMMS.setText("MMS");
        mmsPage = new MMSTabPage(tabFolder, communicationDao);
        tabMMS.setControl(mmsPage);
        tabFolder.setSelection(tabMMS);
    }

    /**
     * Builds a bordered toolbar strip anchored 5 pixels from the top, left and right. In viewer
     * mode the layout data is still created, because createTableCompoisite sets its bottom, but no
     * strip is made and null is returned.
     */
    private ToolBar createToolBar(Composite container) {
        fd_toolBarcomp = new FormData();
        fd_toolBarcomp.right = new FormAttachment(100, -5);
        fd_toolBarcomp.top = new FormAttachment(0, 5);
        fd_toolBarcomp.left = new FormAttachment(0, 5);
        if (!Constants.IS_VIEWER) {
            Composite toolBarcomp = new Composite(container, SWT.BORDER);
            toolBarcomp.setLayoutData(fd_toolBarcomp);
            FillLayout fillLayout = new FillLayout();
            fillLayout.marginHeight = 1;
            fillLayout.spacing = 4;
            fillLayout.marginWidth = 8;
            toolBarcomp.setLayout(fillLayout);

            ToolBar toolBar = new ToolBar(toolBarcomp, SWT.NONE);
            return toolBar;
        }
        return null;
    }

    /**
     * The table area starts 40 pixels down to leave room for the toolbar, or 5 pixels in viewer
     * mode; the toolbar's bottom edge is attached 5 pixels above the table's top.
     */
    private Composite createTableCompoisite(Composite container) {
        Composite tableComposite = new Composite(container, SWT.NONE);
        fd_toolBarcomp.bottom = new FormAttachment(tableComposite, -5, SWT.TOP);
        FormData fd_composite = new FormData();
        fd_composite.right = new FormAttachment(100, 0);
        fd_composite.bottom = new FormAttachment(100, -5);
        if (!Constants.IS_VIEWER) {
            fd_composite.top = new FormAttachment(0, 40);
        } else {
            fd_composite.top = new FormAttachment(0, 5);
        }
        fd_composite.left = new FormAttachment(0, 5);
        tableComposite.setLayoutData(fd_composite);
        FillLayout fillLayout_1 = new FillLayout();
        tableComposite.setLayout(fillLayout_1);
        return tableComposite;
    }

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        // Keeps the input name as the subnetwork name before createPartControl uses it for the
        // DAO.
        super.init(site, input);
        currSubNetName = input.getName();
    }

    protected String getCurrSubNetName() {
        return currSubNetName;
    }

    public CommunicationDAO getCommunicationDao() {
        return communicationDao;
    }

    public ISCLDAOFactory getFactory() {
        return factory;
    }

    public void setFactory(ISCLDAOFactory factory) {
        this.factory = factory;
    }
    
    public void setCurrSubNetName(String currSubNetName) {
		this.currSubNetName = currSubNetName;
	}

    /**
     * Resolves the page of the currently selected tab and applies the event code to it. The
     * tab-folder code instead recomputes button states for that tab index.
     */
    public void handleToolBarEvent(int evtType) {
        int index = tabFolder.getSelectionIndex();
        CTabItem item = tabFolder.getItem(index);
        CommunicationTabPage page = (CommunicationTabPage) item.getControl();
        switch (evtType) {
        case TOOL_EVENT_NEW:
            page.handleNew();
            break;
        case TOOL_EVENT_DELETE:
            page.handleDelete();
            break;
        case TOOL_EVENT_SHOW:
            page.handleShow();
            break;
        // Adding a double network applies only to the MMS page; other pages ignore it.
        case TOOL_EVENT_ADDDOUBLENET:
            if (page instanceof MMSTabPage) {
            	MMSTabPage mmsTabPage = (MMSTabPage) page;
            	mmsTabPage.handleAddDbNet();
            }
            break;
        case TOOL_EVENT_REFERSH:
        	page.handleRefresh();
        	break;
        case TABFOLDER_EVENT_ENABLE:
        	handFolder(index);
        	break;
        case TOOL_EVENT_CHECK:
        	page.handleCheck();
        	break;
        case TOOL_EVENT_PHYSCONN:
        	page.handlePhysConn();
        	break;
        case TOOL_EVENT_ADDR:
        	page.addCBAddrs();
			break;
        }
    }
    
	/**
	 * Runs after each tab switch. The column-display and double-network buttons are enabled only
	 * on tab 0 (MMS). In three-layer mode, for an 8-MMS subnetwork New is always enabled on MMS,
	 * and on GOOSE or SMV only while that page's list is empty. For other types New is enabled
	 * only while the MMS list is empty.
	 */
	private void handFolder(int index) {
		List<?> mmsItems = mmsPage.getMmsModel().getItems();
		List<Element> gooseItems = goosePage.getGooseModel().getAttributeList();
		List<Element> smvItems = smvPage.getSMVModel().getAttributeList();
    	if (!Constants.IS_VIEWER) {
			if(index == 0){
				listItem.setEnabled(true);
				addDoubleNet.setEnabled(true);
			}else{
				listItem.setEnabled(false);
				addDoubleNet.setEnabled(false);
			}
		}
    	if (!Constants.IS_VIEWER && propert.getLayerModel().equals(PropertConstants.THREELAYER_NETWORK_MODEL)) {
			if ("8-MMS".equals(type)) {
				switch (index) {
				case 0:
					newItem.setEnabled(true);
					break;
				case 1:
					setNewItemStatus(gooseItems);
					break;
				case 2:
					setNewItemStatus(smvItems);
					break;
				default:
					break;
				}
			} else {
				setNewItemStatus(mmsItems);
			}
			
			// For IECGOOSE this overrides the result above, so New is enabled exactly when the MMS
			// list is non-empty. For example, with 2 MMS items setNewItemStatus first disables it
			// and this branch enables it again.
			if("IECGOOSE".equals(type)){
				if(mmsItems.size()!=0){
					newItem.setEnabled(true);
				}else{
					newItem.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Enables New for a null or empty list and disables it otherwise; a GOOSE list with one
	 * element, for example, disables it.
	 */
	private void setNewItemStatus(List<?> items) {
		if (items != null && items.size() != 0) {
			newItem.setEnabled(false);
		} else {
			newItem.setEnabled(true);
		}
	}
    /**
     * Binds a fixed event code to a widget so every selection on it is routed to
     * handleToolBarEvent.
     */
    class CommSelectionListener extends SelectionAdapter {
        private int eventType;

        public CommSelectionListener(int toolEvent) {
            this.eventType = toolEvent;
        }

        public void widgetSelected(SelectionEvent e) {
            handleToolBarEvent(eventType);
        }
    }
    
	public Element getSubNetElement() {
		return subNetElement;
	}

	public void setSubNetElement(Element subNetElement) {
		this.subNetElement = subNetElement;
	}

	@Override
	public void execute(Context context) {
		// Reacts only to "refresh communication", refreshing every tab page. tabFolder is null
		// before createPartControl runs or when the permission check stopped it early.
		String event = context.getEventName();
		if ("refresh communication".equals(event) && tabFolder != null) {
			int size = tabFolder.getItemCount();
			for (int i = 0; i < size; i++) {
				CTabItem item = tabFolder.getItem(i);
		        CommunicationTabPage page = (CommunicationTabPage) item.getControl();
			    page.handleRefresh();
			}
		}
	}
    
}
