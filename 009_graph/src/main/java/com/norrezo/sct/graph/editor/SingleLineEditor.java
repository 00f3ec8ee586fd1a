package com.norrezo.sct.graph.editor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

import com.norrezo.business.scl.model.EquipmentConfig;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.ui.FileEditorInput;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditorWithFlyoutPalette;
import com.norrezo.sct.graph.model.SclNode;
import com.norrezo.sct.graph.model.SingleLineModel;

/**
 * 变电站单线图：显示变电站的电压等级、间隔、设备(来自SCL)，位置保存在工程的图形文件中。
 * 打开时向EventManager注册，与导航树互通事件：树中的增删改同步到图形，图形中的新建、删除、
 * 改名、选择、复制粘贴交给导航树完成。
 */
public class SingleLineEditor extends AbstractGraphicalEditorWithFlyoutPalette implements IEventHandler {

	public static final String ID = SingleLineEditor.class.getName();

	public static final String PLUGIN_ID = "com.norrezo.sct.graph";

	private SingleLineModel model;
	private SingleLineController controller;
	private boolean dirty;
	private boolean initialDirty;

	public String getPluginId() {
		return PLUGIN_ID;
	}

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		EventManager.getDefault().registEventHandler(this);
	}

	public void dispose() {
		if (controller != null)
			controller.dispose();
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	protected ContextMenuProvider CreateContextMenuProvider() {
		return new GraphContextMenuProvider();
	}

	/** 变电站名和XPath来自SCTEditorInput；FileEditorInput(打开SSD附带的图形文件)只有变电站名 */
	protected Object createModel(IEditorInput input) {
		String name = input.getName();
		String xpath = null;
		String file = Constants.getDefaultGraphPath();
		if (input instanceof FileEditorInput)
			file = ((FileEditorInput) input).getFilePath();
		else if (input instanceof SCTEditorInput)
			xpath = ((SCTEditorInput) input).getXpath();
		if (xpath == null)
			xpath = SCL.XPATH_SUBSTATION + "[@name='" + name + "']";
		model = new SingleLineModel(xpath);
		model.load(file);
		// 图形文件中没有的元素已自动摆放，需要保存
		initialDirty = model.sync();
		setPartName(name);
		controller = new SingleLineController(model, new Runnable() {
			public void run() {
				markDirty();
			}
		});
		return model.getDiagram();
	}

	public SingleLineController getController() {
		return controller;
	}

	protected void createActions() {
		super.createActions();
		for (String id : GraphEventAction.IDS)
			getActionRegistry().registerAction(new GraphEventAction(this, id));
	}

	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		controller.setViewer(getGraphicalViewer());
		// 打开时框架补上的标尺等不算修改
		dirty = initialDirty;
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	/** 导航树的事件交给controller；变电站改名后(SclViewManager已改输入)标题随之改 */
	public void execute(Context context) {
		if (controller == null)
			return;
		controller.execute(context);
		if ("rename a node".equals(context.getEventName())) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (getEditorInput() != null && !getEditorInput().getName().equals(getPartName()))
						setPartName(getEditorInput().getName());
				}
			});
		}
	}

	/** 面板：框架的工具、注释，加上一次设备(EquipmentConfig中有图元的设备)、母线、功能 */
	protected PaletteRoot createPalette() {
		PaletteRoot root = super.createPalette();
		PaletteDrawer drawer = new PaletteDrawer("一次设备");
		EquipmentConfig cfg = EquipmentConfig.getInstance();
		for (String cat : new String[] { "ConductingEquipment", "PowerTransformer", "GeneralEquipment" }) {
			for (String id : cfg.getEquipments(cat)) {
				if (cfg.hasGraph(id))
					addEntry(drawer, id, cfg.getDesc(id));
			}
		}
		addEntry(drawer, "Busbar", "母线");
		addEntry(drawer, "Function", "功能");
		addEntry(drawer, "SubFunction", "子功能");
		root.add(drawer);
		return root;
	}

	private static void addEntry(PaletteDrawer drawer, String type, String desc) {
		SclNode template = SingleLineModel.createNode(type, type);
		template.setName(desc);
		GraphModelCreationFactory factory = new GraphModelCreationFactory();
		factory.setTarget(template);
		factory.setPluginId(PLUGIN_ID);
		drawer.add(new CombinedTemplateCreationEntry(desc, desc, template, factory, null, null));
	}

	// ------------------------------------------------------------ 保存

	public boolean isDirty() {
		return dirty || (getCommandStack() != null && super.isDirty());
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	/** 写到工程的图形文件(另存为时由导航视图复制该文件) */
	public void doSave(IProgressMonitor monitor) {
		try {
			model.save(Constants.getDefaultGraphPath());
			getCommandStack().markSaveLocation();
			dirty = false;
			firePropertyChange(IEditorPart.PROP_DIRTY);
		} catch (Exception e) {
			SCTLogger.error("保存单线图出错：" + Constants.getDefaultGraphPath(), e);
		}
	}

	private void markDirty() {
		if (!dirty) {
			dirty = true;
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
	}
}
