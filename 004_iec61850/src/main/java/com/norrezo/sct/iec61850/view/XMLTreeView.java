/*
 * Shows the SCL element behind the last selected navigation node, with its children, in a
 * five-column tree. createPartControl builds the columns from the same fields array that the label
 * provider reads, so column order and field order stay aligned. It then registers the view for
 * events. execute replaces the tree input on each "select a node" event, and dispose unregisters
 * the view.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.util.XmlField;
import com.norrezo.sct.iec61850.util.XmlTreeContentProvider;
import com.norrezo.sct.iec61850.util.XmlTreeLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * XML树视图：显示导航树中选中节点（"select a node"事件）对应的SCL元素及其子元素。
 */
public class XMLTreeView extends ViewPart implements IEventHandler {

	public static final String ID = XMLTreeView.class.getName();

	private XmlField[] fields = {
			new XmlField(XmlField.NAME, "元素", 160),
			new XmlField("name", "名称", 100),
			new XmlField("desc", "描述", 160),
			new XmlField("type", "类型", 100),
			new XmlField(XmlField.TEXT, "值", 100)
	};
	private TreeViewer treeViewer;

	public void createPartControl(Composite parent) {
		treeViewer = new TreeViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
		treeViewer.getTree().setHeaderVisible(true);
		treeViewer.getTree().setLinesVisible(true);
		for (XmlField f : fields) {
			TreeColumn column = new TreeColumn(treeViewer.getTree(), SWT.LEFT);
			column.setText(f.getTitle());
			column.setWidth(f.getWidth());
		}
		treeViewer.setContentProvider(new XmlTreeContentProvider());
		treeViewer.setLabelProvider(new XmlTreeLabelProvider(fields));
		// An empty list as the first input shows an empty tree until the first selection event
		// arrives.
		treeViewer.setInput(new ArrayList<Element>());
		EventManager.getDefault().registEventHandler(this);
	}

	/** 选中导航树节点时显示最后选中节点的XPath对应的元素 */
	public void execute(Context context) {
		// Events that arrive after the tree widget is disposed are ignored.
		if (!"select a node".equals(context.getEventName()) || treeViewer.getTree().isDisposed())
			return;
		Object[] selections = (Object[]) context.getData();
		if (selections == null || selections.length == 0)
			return;
		// With several nodes selected, only the last one is shown.
		Object sel = selections[selections.length - 1];
		if (!(sel instanceof INaviTreeEntry) || ((INaviTreeEntry) sel).getXPath() == null)
			return;
		List<Element> input = new ArrayList<Element>();
		// An XPath that matches nothing clears the tree rather than keeping the previous element.
		Element el = XMLDBHelper.selectSingleNode(((INaviTreeEntry) sel).getXPath());
		if (el != null)
			input.add(el);
		treeViewer.setInput(input);
		// Level 2 shows the element with its direct children expanded.
		treeViewer.expandToLevel(2);
	}

	public void setFocus() {
		treeViewer.getTree().setFocus();
	}

	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}
}
