/*
 * Eclipse view that shows the console text held by ConsoleManager and has a toolbar action that
 * clears it. Its text widget is registered with the manager on creation and removed on dispose.
 * The set, append and clear methods write only through the manager, which then refreshes this view
 * on the display thread.
 */
package com.norrezo.found.ui.view;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;

/**
 * 输出窗口视图：显示ConsoleManager中的文字。
 */
public class ConsoleView extends ViewPart {

	public static final String ID = "com.norrezo.found.ui.view.ConsoleView";

	private StyledText text;

	@Override
	public void createPartControl(Composite parent) {
		createText(parent);
		Action clear = new Action("清空") {
			public void run() {
				clearInfo();
			}
		};
		clear.setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.CLEAR_CO));
		getViewSite().getActionBars().getToolBarManager().add(clear);
	}

	/** 创建文字区并显示已有的输出 */
	StyledText createText(Composite parent) {
		text = new StyledText(parent, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		ConsoleManager mgr = ConsoleManager.getInstance();
		// The view registers before it reads the content, so output produced before it opened is
		// shown at once.
		mgr.setView(this);
		update(mgr.getContent());
		return text;
	}

	/** 显示文字并滚动到末尾（显示线程中调用） */
	void update(String content) {
		if (text == null || text.isDisposed())
			return;
		text.setText(content);
		// Setting the top index to the last line keeps the newest output in sight.
		text.setTopIndex(text.getLineCount() - 1);
	}

	/** 替换输出内容 */
	public void setCheckInfo(String info) {
		ConsoleManager.getInstance().output(info);
	}

	/** 追加输出内容（原样追加，不加换行） */
	public void appendCheckInfo(String info) {
		ConsoleManager mgr = ConsoleManager.getInstance();
		// Rebuilds the whole buffer from the current text plus info, so no newline is inserted
		// between them.
		mgr.output(mgr.getContent() + (info == null ? "" : info));
	}

	/** 清空输出 */
	public void clearInfo() {
		ConsoleManager.getInstance().clear();
	}

	@Override
	public void setFocus() {
		if (text != null && !text.isDisposed())
			text.setFocus();
	}

	@Override
	public void dispose() {
		// The manager unregisters the view only if this instance is still the registered one.
		ConsoleManager.getInstance().removeView(this);
		super.dispose();
	}
}
