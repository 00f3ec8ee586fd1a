/*
 * Builds the subnetwork diagram model from subnet-test.scd and shows it in a
 * ScrollingGraphicalViewer inside an SWT Shell. IP and MAC edits are driven through direct-edit
 * commands on the editor's command stack. setUp selects project sn13 and loads the file as the
 * default SCD document. Every write or rejection is then checked by reading the stored value back
 * through the XPath constants. The edit part factory is subclassed so the diagram part drops its
 * popup policy and access-point rows use a plain label; all other parts are the real ones.
 */
package com.norrezo.sct.subnetwork.editor;

import static org.junit.Assert.*;

import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.valid.IPValidator;
import com.norrezo.found.xmldb.ProjectManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.ui.parts.DiagramEditPart;
import com.norrezo.sct.gef.ui.policy.PopupEditPolicy;
import com.norrezo.sct.subnetwork.IED;
import com.norrezo.sct.subnetwork.IEDAttribute;
import com.norrezo.sct.subnetwork.NameType;
import com.norrezo.sct.subnetwork.part.IEDAttriEditPart;
import com.norrezo.sct.subnetwork.part.SubNetWorkXMLDBHelper;

import java.io.File;

import org.eclipse.draw2d.Label;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 子网图：SCD中的子网 → 模型 → 编辑部件(Shell中的GraphicalViewer)，IP/MAC的直接编辑、撤销与拒绝。
 * SubNetworkEditor本身要工作台(IEditorSite、扩展点)，这里只借它的编辑域和命令栈，不调用init。
 * 拒绝时canExecute用PlatformUI的窗口弹模态错误框：无工作台时在打开之前就抛出，不会等待。
 */
public class SubNetworkEditorTest {

	/**
	 * All three paths target PA's ConnectedAP in subnetwork LAN. IP is its own address, and
	 * GSE_MAC is the MAC of its GSE block.
	 */
	private static final String AP = "/scl:SCL/scl:Communication/scl:SubNetwork[@name='LAN']/scl:ConnectedAP[@iedName='PA']";
	private static final String IP = AP + "/scl:Address/scl:P[@type='IP']";
	private static final String GSE_MAC = AP + "/scl:GSE/scl:Address/scl:P[@type='MAC-Address']";

	private Shell shell;
	private ScrollingGraphicalViewer viewer;

	@Before
	public void setUp() throws Exception {
		// sct.home is only set if it is still unset, so tests in the same JVM share the first home
		// directory.
		if (System.getProperty("sct.home") == null) {
			File home = File.createTempFile("sct13s", "");
			home.delete();
			home.mkdirs();
			System.setProperty("sct.home", home.getPath());
		}
		// The project name is a shared static. tearDown sets it back to null, which means no
		// project is open.
		Constants.DEFAULT_PRJECT_NAME = "sn13";
		ProjectManager.initPrjectDB("sn13");
		XMLDBHelper.loadDocument(Constants.DEFAULT_SCD_DOC_NAME,
				new File(getClass().getResource("/subnet-test.scd").toURI()).getPath());
		// The shell is the parent of the viewer's control and, through it, of the cell editors
		// made by edit.
		shell = new Shell(Display.getDefault());
	}

	@After
	public void tearDown() {
		shell.dispose();
		Constants.DEFAULT_PRJECT_NAME = null;
	}

	@Test
	public void diagramEditAndUndo() throws Exception {
		Diagram diagram = SubNetWorkXMLDBHelper.paraSubNetWork(new SCTEditorInput("LAN", SubNetworkEditor.ID));
		// 子网在0号，IED按名称排序
		assertEquals(3, diagram.getNodes().size());
		IED pa = (IED) diagram.getNodes().get(1);
		assertEquals("PA", pa.getIedName());
		assertEquals("PB", ((IED) diagram.getNodes().get(2)).getIedName());
		// Within PA, child 1 is the IP row, child 2 the GSE row and child 3 holds the GSE MAC
		// address.
		IEDAttribute ip = (IEDAttribute) pa.getNodes().get(1);
		IEDAttribute gse = (IEDAttribute) pa.getNodes().get(2);
		assertEquals(NameType.IP_LITERAL, ip.getIedType());
		assertEquals("10.0.0.1", ip.getIp());
		assertEquals(NameType.GSE_LITERAL, gse.getIedType());
		assertEquals("gocb1", gse.getCbName());
		assertEquals("01-0C-CD-04-00-01", ((IEDAttribute) pa.getNodes().get(3)).getMacAddress());

		SubNetworkEditor editor = new SubNetworkEditor();
		viewer = new ScrollingGraphicalViewer();
		viewer.createControl(shell);
		viewer.setEditDomain(editor.getEditDomain());
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		// 要工作台的两处在测试里换掉：图的弹出条(PopupEditPolicy注册工作台窗口监听)、
		// 访问点行的图标(GefUiPluginImages从OSGi插件包取图)；IED、IP/GSE/SMV行都用原部件
		SubNetWorkEditPartFactory factory = new SubNetWorkEditPartFactory() {
			protected EditPart getPartForElement(Object model) {
				if (model instanceof Diagram)
					return new DiagramEditPart(getEditor()) {
						protected void createEditPolicies() {
							super.createEditPolicies();
							removeEditPolicy(PopupEditPolicy.POPUP_ROLE);
						}
					};
				if (model instanceof IEDAttribute && ((IEDAttribute) model).getIedType() == NameType.APNAME_LITERAL)
					return new IEDAttriEditPart(getEditor()) {
						protected void refreshVisuals() {
							((Label) getFigure()).setText(((IEDAttribute) getModel()).getApName());
						}
					};
				return super.getPartForElement(model);
			}
		};
		factory.setEditor(editor);
		viewer.setEditPartFactory(factory);
		viewer.setContents(diagram);
		// 装置行排布之后，引脚仍在装置顶端下方90像素处
		viewer.flush();
		GraphicalEditPart paPart = (GraphicalEditPart) viewer.getEditPartRegistry().get(pa);
		// The pin is taken to be PA's last child. Its figure's top-left must equal the IED
		// figure's top-left moved down 90 pixels.
		Object pin = pa.getNodes().get(pa.getNodes().size() - 1);
		assertEquals(paPart.getFigure().getBounds().getTopLeft().translate(0, 90),
				((GraphicalEditPart) viewer.getEditPartRegistry().get(pin)).getFigure().getBounds().getTopLeft());
		EditPart ipPart = (EditPart) viewer.getEditPartRegistry().get(ip);
		assertTrue(ipPart instanceof IEDAttriEditPart);
		// The label text is compared exactly, including its leading spaces and the IP prefix.
		assertEquals("    IP: 10.0.0.1", label(ipPart));

		// 合法IP经编辑部件的直接编辑命令写入文档，撤销恢复
		CommandStack stack = editor.getCommandStack();
		// The spaces around the typed value must not reach the document.
		stack.execute(edit(ipPart, " 10.0.0.9 "));
		assertEquals("10.0.0.9", XMLDBHelper.getNodeValue(IP));
		assertEquals("    IP: 10.0.0.9", label(ipPart));
		// Undo restores both the document node and the model's ip value.
		stack.undo();
		assertEquals("10.0.0.1", XMLDBHelper.getNodeValue(IP));
		assertEquals("10.0.0.1", ip.getIp());
		// A direct edit on the GSE row writes the GSE MAC address.
		stack.execute(edit(viewer.getEditPartRegistry().get(gse), "01-0C-CD-01-00-02"));
		assertEquals("01-0C-CD-01-00-02", XMLDBHelper.getNodeValue(GSE_MAC));

		// 重复IP、错误MAC：校验不通过；canExecute随即弹错误框(无工作台时在PlatformUI处抛出)，不会写入
		assertNotNull(IPValidator.checkIP("10.0.0.2", SubNetWorkXMLDBHelper.getIpListForName("LAN")));
		rejected(edit(ipPart, "10.0.0.2"));
		rejected(edit(viewer.getEditPartRegistry().get(gse), "01-0C-CD-01-00-0X"));
		// After both rejections the document still holds the restored IP and the MAC written
		// before.
		assertEquals("10.0.0.1", XMLDBHelper.getNodeValue(IP));
		assertEquals("01-0C-CD-01-00-02", XMLDBHelper.getNodeValue(GSE_MAC));
	}

	/**
	 * canExecute can throw IllegalStateException when it tries to open its error dialog without a
	 * workbench. That is counted the same as returning false.
	 */
	private void rejected(Command cmd) {
		boolean ok;
		try {
			ok = cmd.canExecute();
		} catch (IllegalStateException noWorkbench) {
			ok = false;
		}
		assertFalse(ok);
	}

	private Command edit(Object part, String value) {
		// A TextCellEditor on the viewer's control carries the value. getCommand turns the
		// DirectEditRequest into a command but does not execute it.
		TextCellEditor ce = new TextCellEditor((Composite) viewer.getControl());
		ce.setValue(value);
		DirectEditRequest req = new DirectEditRequest();
		req.setCellEditor(ce);
		return ((EditPart) part).getCommand(req);
	}

	private String label(EditPart part) {
		// This assumes the part's figure is a Label.
		return ((Label) ((GraphicalEditPart) part).getFigure()).getText();
	}
}
