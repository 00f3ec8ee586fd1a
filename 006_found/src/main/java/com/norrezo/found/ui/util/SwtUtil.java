/*
 * Static display helpers: picking a parent shell, building common SWT controls with grid layouts,
 * and small composites that bundle a label, text and button. Most create methods take an optional
 * GridData and set it only when it is non-null. Icons come from IconsManager's shared cache. Menus
 * built from Action arrays treat this package's Separator as a separator marker, both for context
 * menus built with MenuManager and for tool bar drop-downs built item by item. Every method
 * creates or changes widgets, so all of them belong on the display thread.
 */
package com.norrezo.found.ui.util;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import com.norrezo.found.ui.UIConstants;

/**
 * SWT控件创建及布局的常用方法。
 */
public class SwtUtil {

	/** 取默认Shell：活动窗口，没有时取任一打开的窗口，都没有时新建 */
	public static Shell getDefaultShell() {
		Display display = Display.getDefault();
		// The active shell comes first; without one, the first shell in display order that is not
		// disposed and is visible is used.
		Shell shell = display.getActiveShell();
		if (shell == null) {
			Shell[] shells = display.getShells();
			for (Shell s : shells) {
				if (!s.isDisposed() && s.isVisible())
					return s;
			}
			// A new, unopened shell is the last resort, so callers always get a non-null parent.
			shell = new Shell(display);
		}
		return shell;
	}

	public static GridLayout getGridLayout(int cols) {
		// false lets columns differ in width, each sized to its content.
		return new GridLayout(cols, false);
	}

	/** 指定边距的网格布局 */
	public static GridLayout getGridLayout(int cols, int margin) {
		GridLayout layout = new GridLayout(cols, false);
		layout.marginWidth = margin;
		layout.marginHeight = margin;
		return layout;
	}

	/** 文字按指定字体显示的像素宽度 */
	public static int getTextWidth(String text, Font font) {
		// Null or empty text measures 0 without creating a GC.
		if (text == null || text.length() == 0)
			return 0;
		GC gc = new GC(Display.getDefault());
		try {
			gc.setFont(font);
			return gc.textExtent(text).x;
		} finally {
			// The GC holds a native resource, so finally frees it even if measuring throws.
			gc.dispose();
		}
	}

	public static void copyToClipBoard(String text) {
		// Null or empty text returns without touching the clipboard.
		if (text == null || text.length() == 0)
			return;
		Clipboard cb = new Clipboard(Display.getDefault());
		try {
			cb.setContents(new Object[] { text }, new Transfer[] { TextTransfer.getInstance() });
		} finally {
			// The Clipboard object wraps a native handle, so it is disposed in finally.
			cb.dispose();
		}
	}

	/** 父容器还没有布局时给它一列的网格布局，以便放入的组合控件能显示 */
	private static void ensureLayout(Composite parent) {
		if (parent.getLayout() == null)
			parent.setLayout(getGridLayout(1, 0));
	}

	private static void setData(Control control, GridData gd) {
		// With null, the control keeps whatever default the parent's layout applies to controls
		// without layout data.
		if (gd != null)
			control.setLayoutData(gd);
	}

	public static Composite createComposite(Composite parent, GridData gd, int cols) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(getGridLayout(cols));
		setData(comp, gd);
		return comp;
	}

	public static Group createGroup(Composite parent, GridData gd, int cols, String text) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(text);
		group.setLayout(getGridLayout(cols));
		setData(group, gd);
		return group;
	}

	public static Label createLabel(Composite parent, String text, GridData gd) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text == null ? "" : text);
		setData(label, gd);
		return label;
	}

	/** 粗体标题标签 */
	public static Label createTitleLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text == null ? "" : text);
		// The bold font comes from the shared JFace font registry, so it is not created here and
		// the label's owner does not dispose it.
		label.setFont(JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT));
		return label;
	}

	/** 红色提示标签 */
	public static Label createWarnLabel(Composite parent, String text, GridData gd) {
		Label label = createLabel(parent, text, gd);
		label.setForeground(UIConstants.RED);
		return label;
	}

	public static Text createText(Composite parent, GridData gd) {
		Text text = new Text(parent, SWT.BORDER);
		setData(text, gd);
		return text;
	}

	public static Text createText(Composite parent, GridData gd, String value) {
		Text text = createText(parent, gd);
		text.setText(value == null ? "" : value);
		return text;
	}

	/** 标签+文本框（文本框横向填充） */
	public static Text createLabelText(Composite parent, String label) {
		createLabel(parent, label, null);
		// Label and text are added as plain siblings, so they share a row only when the parent's
		// grid has a free column for each.
		return createText(parent, new GridData(GridData.FILL_HORIZONTAL));
	}

	/** 标签+只读下拉框 */
	public static Combo createLabelCombo(Composite parent, String label, String[] items) {
		createLabel(parent, label, null);
		// READ_ONLY limits the selection to the given items, with no typed entries.
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (items != null)
			combo.setItems(items);
		return combo;
	}

	public static Button createButton(Composite parent, GridData gd, int style, String text) {
		Button button = new Button(parent, style);
		button.setText(text == null ? "" : text);
		setData(button, gd);
		return button;
	}

	public static Button createPushButton(Composite parent, String text, GridData gd) {
		return createButton(parent, gd, SWT.PUSH, text);
	}

	public static Button createPushButton(Composite parent, String text, GridData gd, String imageKey) {
		Button button = createPushButton(parent, text, gd);
		// The image belongs to IconsManager's shared cache, so the button's owner must not dispose
		// it.
		button.setImage(IconsManager.getInstance().getImage(imageKey));
		return button;
	}

	public static Button createCheckBox(Composite parent, String text, GridData gd) {
		return createButton(parent, gd, SWT.CHECK, text);
	}

	public static List createList(Composite parent, GridData gd) {
		// MULTI allows several selected rows, and both scroll bars appear as the content needs.
		List list = new List(parent, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		setData(list, gd);
		return list;
	}

	/**
	 * 文本框+按钮，放在新建的两列Composite中（子控件依次为Text、Button）。
	 */
	public static Composite createTextButton(Composite parent, GridData gd, String btnText) {
		ensureLayout(parent);
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(getGridLayout(2, 0));
		setData(comp, gd);
		// The text takes the spare width and the button keeps its natural size, in the order that
		// callers rely on when reading getChildren().
		createText(comp, new GridData(GridData.FILL_HORIZONTAL));
		createPushButton(comp, btnText, null);
		return comp;
	}

	/**
	 * 搜索框：放在单独的Composite中，返回文本框。
	 */
	public static Text createSearchBox(Composite parent) {
		ensureLayout(parent);
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(getGridLayout(1, 0));
		comp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// SEARCH with ICON_SEARCH and ICON_CANCEL requests the platform search field and its icons
		// where the platform supports them.
		Text text = new Text(comp, SWT.BORDER | SWT.SEARCH | SWT.ICON_SEARCH | SWT.ICON_CANCEL);
		text.setMessage("搜索");
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return text;
	}

	/**
	 * 标签+路径文本框+“浏览”按钮，按钮打开文件选择对话框把路径写入文本框，返回文本框。
	 */
	public static Text createFileSelector(Composite parent, String label, final String[] exts) {
		ensureLayout(parent);
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(getGridLayout(3, 0));
		comp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createLabel(comp, label, null);
		final Text text = createText(comp, new GridData(GridData.FILL_HORIZONTAL));
		Button button = createPushButton(comp, "浏览...", null);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The dialog is parented on the text's shell, so it opens over the window that
				// holds the selector.
				FileDialog dialog = new FileDialog(text.getShell(), SWT.OPEN);
				if (exts != null)
					dialog.setFilterExtensions(exts);
				String path = dialog.open();
				// Cancel returns null and leaves the current path in place.
				if (path != null)
					text.setText(path);
			}
		});
		return text;
	}

	/**
	 * 前半部分固定、后半部分可编辑的输入框（如MAC地址前缀），返回{固定部分Label, 可编辑Text}。
	 */
	public static Control[] createHalfEditor(Composite parent, String fixed, String value) {
		// The border is drawn on the composite, while label and text share its white background
		// with zero spacing, so the two read as one field.
		Composite comp = new Composite(parent, SWT.BORDER);
		GridLayout layout = getGridLayout(2, 0);
		layout.horizontalSpacing = 0;
		comp.setLayout(layout);
		comp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		comp.setBackground(UIConstants.WHITE);
		Label label = new Label(comp, SWT.NONE);
		label.setText(fixed == null ? "" : fixed);
		label.setBackground(UIConstants.WHITE);
		// The text has no border of its own and fills the width left after the fixed label.
		Text text = new Text(comp, SWT.NONE);
		text.setText(value == null ? "" : value);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return new Control[] { label, text };
	}

	/**
	 * 显示或隐藏控件；隐藏的控件不占网格布局位置。
	 */
	public static void setVisible(Control control, boolean visible) {
		if (control == null || control.isDisposed())
			return;
		Object data = control.getLayoutData();
		// exclude only works with GridData; with other layout data the control is hidden but keeps
		// its cell.
		if (data instanceof GridData)
			((GridData) data).exclude = !visible;
		control.setVisible(visible);
		Composite parent = control.getParent();
		// layout(true, true) flushes cached sizes for the whole subtree, so the space of a control
		// that was excluded or brought back is recomputed.
		if (parent != null)
			parent.layout(true, true);
	}

	/**
	 * 树的各行背景色交替显示（只处理已展开的节点）。
	 */
	public static void setTreeItemBgColors(Tree tree) {
		// The counter is kept in a one-element array so the recursive helper can advance it across
		// siblings and children; numbering starts at 1.
		int[] idx = new int[] { 1 };
		for (TreeItem item : tree.getItems())
			setItemBg(item, idx);
	}

	private static void setItemBg(TreeItem item, int[] idx) {
		// Items are numbered in display order: with A expanded over A1 and A2, followed by B, this
		// gives A=1, A1=2, A2=3, B=4. Children of collapsed items are not visited and keep their
		// current colour.
		item.setBackground(UIConstants.getRowColor(idx[0]++));
		if (item.getExpanded()) {
			for (TreeItem child : item.getItems())
				setItemBg(child, idx);
		}
	}

	/**
	 * 为控件创建右键菜单；数组中的Separator作为菜单分隔线。
	 */
	public static Menu createContextMenu(Control control, Action[] actions) {
		MenuManager mgr = new MenuManager();
		for (Action action : actions) {
			// The JFace Separator is written out in full because it shares its simple name with
			// this package's marker class.
			if (action instanceof Separator)
				mgr.add(new org.eclipse.jface.action.Separator());
			else
				mgr.add(action);
		}
		Menu menu = mgr.createContextMenu(control);
		control.setMenu(menu);
		return menu;
	}

	/**
	 * 在工具条上加一个带下拉菜单的按钮，菜单项为各动作。
	 */
	public static ToolItem addToolItemMenus(final ToolBar parent, String imageKey, final Action[] actions) {
		final ToolItem item = new ToolItem(parent, SWT.DROP_DOWN);
		item.setImage(IconsManager.getInstance().getImage(imageKey));
		// The popup menu is a child of the shell, not of the tool item, so the dispose listener
		// frees it when the item goes away.
		final Menu menu = new Menu(parent.getShell(), SWT.POP_UP);
		item.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if (!menu.isDisposed())
					menu.dispose();
			}
		});
		for (final IAction action : actions) {
			if (action instanceof Separator) {
				new MenuItem(menu, SWT.SEPARATOR);
				continue;
			}
			MenuItem mi = new MenuItem(menu, SWT.PUSH);
			mi.setText(action.getText() == null ? "" : action.getText());
			if (action.getImageDescriptor() != null) {
				// Each menu item gets its own Image from the action's descriptor;
				// createImage(false) returns null instead of a default image on failure, and the
				// item's dispose listener releases the image.
				final Image img = action.getImageDescriptor().createImage(false);
				if (img != null) {
					mi.setImage(img);
					mi.addDisposeListener(new DisposeListener() {
						public void widgetDisposed(DisposeEvent e) {
							img.dispose();
						}
					});
				}
			}
			mi.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					action.run();
				}
			});
		}
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The menu opens at the item's bottom-left corner, converted from tool bar to
				// display coordinates: an item at x=40, y=0 with height 22 uses tool bar point
				// (40, 22).
				Rectangle rect = item.getBounds();
				Point pt = parent.toDisplay(new Point(rect.x, rect.y + rect.height));
				menu.setLocation(pt);
				menu.setVisible(true);
			}
		});
		return item;
	}
}
