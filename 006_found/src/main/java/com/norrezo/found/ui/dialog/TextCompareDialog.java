/*
 * Shows two texts side by side in read-only styled-text panes and shades the lines that differ.
 * createDialogArea splits each text into lines. diffLines marks, for each side, the lines outside
 * a longest common subsequence of lines. createText paints a light red background on the marked
 * lines. The shading colour is created for each dialog and disposed together with the container.
 */
package com.norrezo.found.ui.dialog;


import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.found.ui.app.WrappedDialog;

/**
 * 文本对照比较：左右两栏显示，只在一侧或两侧不同的行用底色标出。
 */
public class TextCompareDialog extends WrappedDialog {

	/** 超过此规模（行数乘积）时只比较对应行，不求最长公共子序列 */
	private static final long LCS_LIMIT = 4000000L;

	private String leftTitle, left, rightTitle, right;

	public TextCompareDialog(Shell parentShell, String leftTitle, String left, String rightTitle, String right) {
		super(parentShell);
		// Adds maximising on top of the resizing that WrappedDialog already sets.
		setShellStyle(getShellStyle() | SWT.MAX);
		this.leftTitle = leftTitle;
		this.left = left == null ? "" : left;
		this.rightTitle = rightTitle;
		this.right = right == null ? "" : right;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("文本比较");
	}

	@Override
	protected Point getInitialSize() {
		return new Point(1000, 700);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(2, true));
		new Label(container, SWT.NONE).setText(leftTitle == null ? "" : leftTitle);
		new Label(container, SWT.NONE).setText(rightTitle == null ? "" : rightTitle);
		// The -1 limit keeps trailing empty strings, so the split matches StyledText's line count:
		// "a\n" gives [a, ""], two lines in both. The pattern accepts both \n and \r\n endings.
		String[] l = left.split("\r?\n", -1);
		String[] r = right.split("\r?\n", -1);
		boolean[][] diff = diffLines(l, r);
		// The colour holds an operating-system resource, so the dispose listener below frees it
		// together with the container.
		final Color color = new Color(parent.getDisplay(), 255, 210, 210);
		createText(container, left, diff[0], color);
		createText(container, right, diff[1], color);
		container.addDisposeListener(new org.eclipse.swt.events.DisposeListener() {
			public void widgetDisposed(org.eclipse.swt.events.DisposeEvent e) {
				color.dispose();
			}
		});
		return container;
	}

	private void createText(Composite container, String content, boolean[] changed, Color color) {
		StyledText text = new StyledText(container, SWT.BORDER | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		text.setText(content);
		// Taking the minimum guards against the counts differing, for example with a lone \r,
		// which StyledText treats as a line break but the split does not.
		int lines = Math.min(text.getLineCount(), changed.length);
		for (int i = 0; i < lines; i++) {
			if (changed[i])
				text.setLineBackground(i, 1, color);
		}
	}

	/**
	 * 标出两侧不在公共子序列中的行：返回{左侧各行是否不同, 右侧各行是否不同}。
	 */
	static boolean[][] diffLines(String[] a, String[] b) {
		boolean[] da = new boolean[a.length];
		boolean[] db = new boolean[b.length];
		// 去掉相同的首尾
		int start = 0;
		while (start < a.length && start < b.length && a[start].equals(b[start]))
			start++;
		int endA = a.length, endB = b.length;
		while (endA > start && endB > start && a[endA - 1].equals(b[endB - 1])) {
			endA--;
			endB--;
		}
		// Example: a = [x, y, z] and b = [x, q, z] leave start 1 and endA = endB = 2, so n = m = 1
		// and only y and q are compared. Identical texts end with n = m = 0.
		int n = endA - start, m = endB - start;
		// The long cast keeps n*m from overflowing int. Above the limit, lines are compared by
		// position only, and every extra line on the longer side is marked.
		if ((long) n * m > LCS_LIMIT) {
			for (int i = 0; i < Math.max(n, m); i++) {
				boolean same = i < n && i < m && a[start + i].equals(b[start + i]);
				if (i < n)
					da[start + i] = !same;
				if (i < m)
					db[start + i] = !same;
			}
			return new boolean[][] { da, db };
		}
		// lcs[i][j] is the LCS length of the middle parts from i and from j onward. Row n and
		// column m stay 0 as base cases, so the table is filled from the bottom-right corner.
		int[][] lcs = new int[n + 1][m + 1];
		for (int i = n - 1; i >= 0; i--) {
			for (int j = m - 1; j >= 0; j--) {
				lcs[i][j] = a[start + i].equals(b[start + j]) ? lcs[i + 1][j + 1] + 1
						: Math.max(lcs[i + 1][j], lcs[i][j + 1]);
			}
		}
		int i = 0, j = 0;
		while (i < n && j < m) {
			if (a[start + i].equals(b[start + j])) {
				i++;
				j++;
			} else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
				da[start + i++] = true;
			} else {
				db[start + j++] = true;
			}
		}
		// Lines still left on either side after the walk have no partner and are marked as
		// changed.
		while (i < n)
			da[start + i++] = true;
		while (j < m)
			db[start + j++] = true;
		return new boolean[][] { da, db };
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "关闭", true);
	}
}
