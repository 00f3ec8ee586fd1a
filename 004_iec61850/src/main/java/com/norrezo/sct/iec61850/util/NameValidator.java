/*
 * Validates new names for tree entries or, when there is no parent entry, for projects, returning
 * the first failing check's message or null. isValid runs its checks in a fixed order: all digits,
 * blank, invalid characters, NewNameValidator, spaces, all Chinese, then duplicates among
 * parentEntry's children or among existing projects. Two static helpers list .dat files in a
 * folder and test a string for an ASCII letter.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.found.common.valid.DataTypeChecker;
import com.norrezo.found.common.valid.NameValidUtil;
import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.xmldb.ProjectManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IInputValidator;

public class NameValidator implements IInputValidator {
	protected ITreeEntry parentEntry;

	public NameValidator(ITreeEntry tEntry) {
		this.parentEntry = tEntry;
	}

	/**
	 * Leaves parentEntry null, so isValid checks the name against existing projects; the path is
	 * not stored.
	 */
	public NameValidator(String headFilePath) {

	}

	public NameValidator(ITreeEntry tEntry, int problemKey) {
		this.parentEntry = tEntry;
	}

	public String isValid(String newText) {
		boolean isDigit = DataTypeChecker.checkDigit(newText);
		if (isDigit) {
			return Messages.getString("Validator.name.cannot.only.num");
		}
		if (newText == null || newText.trim().equals(""))
			return Messages.getString("Validator.name.notnull");
		if(NameValidUtil.haveInvalidChar(newText)){
			return Messages.getString("Validator.name.pattern");
		}
		String mg = NewNameValidator.checkValueValid(newText);
		if (mg != null) {
			return mg;
		}
		// 是否含有空格
		if (newText.contains(" ")) {
			return "名称中不能包含空格。";
		}
		//是否为中文
		boolean isChinese = newText.matches("[\u4e00-\u9fa5]+");
		if(isChinese)
			return Messages.getString("Validator.not.chinese");
		// With a parent, duplicates are any child with the same name regardless of type; without
		// one, the name must not match an existing project.
		if (parentEntry != null) {
			List<?> substationList = parentEntry.getChildren();
			if (substationList != null) {
				for (Object aSubstationList : substationList) {
					ITreeEntry mte = (ITreeEntry) aSubstationList;
					if (newText.equals(mte.getName())) {
						return Messages.getString("Validator.name.duplicated");
					}
				}
			}
		}else
		{
			if(ProjectManager.existProject(newText)){
				return Messages.getString("Validator.duplicate.prj");
			}
		}
		return null;
	}

	public static String[] listHeadFile(String headFilePath) {
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File f, String args) {
				File file = new File(f, args);
				if (file.isFile()) {
					if (args.endsWith(".dat"))
						return true;
				}
				return false;
			}
		};
		String[] headFileName;
		File path = new File(headFilePath);
		// Keeps only regular files whose names end with ".dat", then sorts the names
		// lexicographically.
		headFileName = path.list(filter);
		Arrays.sort(headFileName);
		return headFileName;
	}

	public static boolean judgeLetter(String str) {
		boolean isRight = false;
		int strLength = str.length();
		String[] strArray = new String[strLength];
		for (int i = 0; i < strArray.length; i++) {
			char ch = str.charAt(i);
			int num = ch;
			strArray[i] = Integer.toString(num);
			int n = Integer.parseInt(strArray[i]);
			// Returns true at the first ASCII letter (65–90 or 97–122): "12b" returns true at
			// index 2, while "123" and "" return false.
			if ((n <= 122 && n >= 97) || (n <= 90 && n >= 65)) {
				isRight = true;
				return isRight;
			}
		}
		return isRight;

	}
}
