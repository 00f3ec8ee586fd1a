/*
 * Runs SingleLineController against a real GEF viewer on an SWT shell, with the test class itself
 * registered as an event handler that records every posted event. open loads small.scd, syncs a
 * model for substation S1, and wires the controller, viewer and edit part factory together. Each
 * test then changes SCL directly or posts events, pumps the display, and checks the model, the
 * figures and the recorded events. close unregisters both handlers and disposes the shell.
 */
package com.norrezo.sct.graph.editor;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.ui.commands.ChangeNameCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.parts.DiagramEditPart;
import com.norrezo.sct.gef.ui.parts.ScalableFreeformRootEditPartEx;
import com.norrezo.sct.gef.ui.policy.PopupEditPolicy;
import com.norrezo.sct.graph.model.SclNode;
import com.norrezo.sct.graph.model.SingleLineModel;
import com.norrezo.sct.graph.parts.SclNodeEditPart;
import com.norrezo.sct.graph.parts.SclNodeFigure;

/** 单线图的图元与导航树事件的往来(Xvfb下，真实的GEF视图；导航树由记录事件的处理器代替) */
public class SingleLineControllerTest implements IEventHandler {

	static final String SUB = "/scl:SCL/scl:Substation[@name='S1']";
	static final String B1 = SUB + "/scl:VoltageLevel[@name='V1']/scl:Bay[@name='B1']";

	private Shell shell;
	private ScrollingGraphicalViewer viewer;
	private SingleLineModel model;
	private SingleLineController ctrl;
	private List<Object[]> posted = new ArrayList<Object[]>();

	public void execute(Context c) {
		posted.add(new Object[] { c.getEventName(), c.getSource(), c.getData() });
	}

	@Before
	public void open() throws Exception {
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/small.scd").toURI()).getPath());
		model = new SingleLineModel(SUB);
		// Syncing before the viewer exists gives the diagram a node for each named drawn element
		// under S1, so find works for B1 and QS1 from the start.
		model.sync();
		ctrl = new SingleLineController(model, new Runnable() {
			public void run() {
			}
		});
		shell = new Shell(Display.getDefault());
		// reveal要用OSGi平台的适配器管理器，这里不滚动
		viewer = new ScrollingGraphicalViewer() {
			public void reveal(EditPart part) {
			}
		};
		viewer.createControl(shell);
		viewer.setRootEditPart(new ScalableFreeformRootEditPartEx());
		// 图的EditPart去掉需要工作台的弹出工具条策略
		GraphEditPartFactory factory = new GraphEditPartFactory() {
			protected EditPart getPartForElement(Object m) {
				if (!(m instanceof Diagram))
					return super.getPartForElement(m);
				// Only the diagram's own part is replaced; node parts still come from the real
				// factory, so SclNodeEditPart and SclNodeFigure are exercised.
				return new DiagramEditPart(getEditor()) {
					protected void createEditPolicies() {
						super.createEditPolicies();
						removeEditPolicy(PopupEditPolicy.POPUP_ROLE);
					}
				};
			}
		};
		// The factory needs an editor; these overrides only satisfy the abstract methods and
		// return null or do nothing.
		factory.setEditor(new AbstractGraphicalEditor() {
			public String getPluginId() {
				return SingleLineEditor.PLUGIN_ID;
			}

			public void refreshPalette(Diagram diagram) {
			}

			protected org.eclipse.gef.ContextMenuProvider CreateContextMenuProvider() {
				return null;
			}

			protected Object createModel(IEditorInput input) {
				return null;
			}
		});
		viewer.setEditPartFactory(factory);
		viewer.setContents(model.getDiagram());
		ctrl.setViewer(viewer);
		// Both handlers are registered after the viewer is ready, so events posted from here on
		// reach the controller and are also recorded.
		EventManager.getDefault().registEventHandler(ctrl);
		EventManager.getDefault().registEventHandler(this);
	}

	@After
	public void close() {
		// Removing the handlers keeps one test's controller and recorder from receiving the next
		// test's events.
		EventManager.getDefault().removeEventHandler(ctrl);
		EventManager.getDefault().removeEventHandler(this);
		shell.dispose();
	}

	private static void pump() {
		while (Display.getDefault().readAndDispatch()) {
		}
	}

	private SclNodeFigure figure(String xpath) {
		EditPart p = (EditPart) viewer.getEditPartRegistry().get(model.find(xpath));
		return p instanceof SclNodeEditPart ? (SclNodeFigure) ((SclNodeEditPart) p).getFigure() : null;
	}

	/** 图元上显示的名称 */
	private static String text(SclNodeFigure figure) throws Exception {
		// The figure has no getter for its label, so the private field is read by reflection.
		Field text = SclNodeFigure.class.getDeclaredField("text");
		text.setAccessible(true);
		return (String) text.get(figure);
	}

	private Object[] last(String event) {
		// Scans from the end so the most recent event with that name wins; gives null if none was
		// posted.
		for (int i = posted.size() - 1; i >= 0; i--) {
			if (posted.get(i)[0].equals(event))
				return posted.get(i);
		}
		return null;
	}

	/** 树中新建、改名、删除设备：图元随之出现、改名、消失 */
	@Test
	public void treeEditsReachFigures() throws Exception {
		Element ct = DocumentHelper.createElement("ConductingEquipment");
		ct.addAttribute("name", "CT1").addAttribute("type", "CTR");
		// The SCL is changed first, as the tree would do, and only then is the event posted.
		XMLDBHelper.insertAsLast(B1, ct);
		// EquipmentAction的XPath不带scl:前缀
		EventManager.getDefault().notify("insert a node",
				new String[] { "CT1", "CTR", B1.replace("scl:", "") + "/ConductingEquipment[@name='CT1']" });
		pump();
		String ct1 = B1 + "/scl:ConductingEquipment[@name='CT1']";
		assertEquals("CT1", text(figure(ct1)));

		String ct2 = B1 + "/scl:ConductingEquipment[@name='CT2']";
		XMLDBHelper.saveAttribute(ct1, "name", "CT2");
		EventManager.getDefault().notify("rename a node", new String[] { "CT1", ct1 }, new String[] { "CT2", ct2 });
		pump();
		assertNull(model.find(ct1));
		assertEquals("CT2", text(figure(ct2)));

		XMLDBHelper.removeNodes(ct2);
		EventManager.getDefault().notify("delete a node", new ArrayList<String>(Arrays.asList(ct2)));
		pump();
		assertNull(model.find(ct2));
	}

	/** 面板新建断路器、图中改名、删除：事件交给导航树，树写入SCL后图元对应到SCL元素 */
	@Test
	public void graphEditsReachTree() {
		SclNode bay = model.find(B1);
		// The template's id "CBR" has no leading slash, so it stays a drawing-only node until the
		// tree binds it.
		SclNode template = SingleLineModel.createNode("CBR", "CBR");
		template.setName("断路器");
		GraphModelCreationFactory f = new GraphModelCreationFactory();
		f.setTarget(template);
		CreateRequest req = new CreateRequest();
		req.setFactory(f);
		// The drop point lies 30 to the right of the bay's left edge at y 600, which the assertion
		// after binding expects to survive.
		req.setLocation(new Point(bay.getLocation().getX() + 30, 600));
		((EditPart) viewer.getContents()).getCommand(req).execute();
		assertEquals(B1, ((List<?>) last("select a graph")[2]).get(0));
		// ins[0] is the name the tree is expected to use and ins[1] the type; the test then
		// inserts the element under that name itself.
		String[] ins = (String[]) last("insert a graph")[2];
		assertEquals("CBR", ins[1]);
		// 导航树：EquipmentAction按名称插入SCL
		Element cb = DocumentHelper.createElement("ConductingEquipment");
		cb.addAttribute("name", ins[0]).addAttribute("type", "CBR");
		XMLDBHelper.insertAsLast(B1, cb);
		pump();
		String xpath = B1 + "/scl:ConductingEquipment[@name='" + ins[0] + "']";
		SclNode node = model.find(xpath);
		assertEquals(600, node.getLocation().getY());
		assertNotNull(figure(xpath));

		// Runs the rename command without the cell editor; the controller is expected to post
		// name-and-path arrays for the old and new values.
		new ChangeNameCommand(node, "CB8").execute();
		String[] newName = (String[]) last("rename by text field")[2];
		assertEquals(B1 + "/scl:ConductingEquipment[@name='CB8']", newName[1]);
		assertEquals(xpath, ((String[]) last("rename by text field")[1])[1]);
		XMLDBHelper.saveAttribute(xpath, "name", "CB8");
		pump();
		// assertSame checks that the existing node was rekeyed rather than replaced by a new one.
		assertSame(node, model.find(newName[1]));

		// Clearing the log first ensures the events checked next come from removing the node.
		posted.clear();
		model.getDiagram().getNodes().remove(node);
		assertEquals(newName[1], ((List<?>) last("select a graph")[2]).get(0));
		assertNotNull(last("remove selected graph"));
	}

	/** 逻辑节点放到设备上：有同类未关联的LNode时改关联，否则新加 */
	@Test
	public void droppedLNsRelateOrAdd() {
		String qs1 = B1 + "/scl:ConductingEquipment[@name='QS1']";
		// The XSWI row is expected to be related to an existing unlinked LNode and the CSWI row to
		// be added, as the two events checked below show.
		ctrl.relateLNs(model.find(qs1), new String[][] { { "IB", "LD0", "", "XSWI", "1", "T1" },
				{ "IB", "LD0", "", "CSWI", "1", "T2" } });
		Object[] rel = (Object[]) last("releate logic node")[2];
		assertTrue(((String) rel[0]).startsWith(qs1 + "/scl:LNode[@iedName='None']"));
		assertEquals(1, XMLDBHelper.countNodes((String) rel[0]));
		Object[] add = (Object[]) last("add logic node")[2];
		assertEquals(qs1, add[0]);
		assertEquals("CSWI", ((Element) add[8]).attributeValue("lnClass"));
	}
}
