/*
 * Options page for the interface language and the XML parser choice; both take effect through JVM
 * arguments in an .ini file under Constants.usrDir. The combos are filled from the inherited
 * dictmgr dictionaries, which map display names to ids. On a selection, if the .ini exists,
 * modifyARGS rewrites only the matching argument line; otherwise saveIniFile writes a complete
 * file from the defaults and both current choices. The id is then stored in propert and a red
 * label asks for a restart. A write failure instead reverts the combo and shows the error in that
 * label.
 */
package com.norrezo.sct.iec61850.options;

import com.norrezo.found.common.Constants;
import com.norrezo.found.file.util.FileManager;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.SwtUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class I18NPanel extends OptionPanel {
	
	/**
	 * Base launcher arguments, written only when saveIniFile creates a new file; an existing file
	 * keeps its own lines apart from the language and parser entries.
	 */
	private static final String ARGS_DEFAULTS = "-vmargs\n" +
			"-Xms512m\n-Xmx1024m\n-XX:PermSize=64M\n-XX:MaxPermSize=128m\n" +
			"-Dclient.encoding.override=UTF-8\n-Dfile.encoding=UTF-8\n" +
			"-Dproduct=EASY50";
	private static final String INI_NAME = "EASY50.ini";
	private static final String INI_PATH = Constants.usrDir + File.separator + INI_NAME;
	private static final String ARGS_LANG = "-Duser.language=";
	private static final String ARGS_PARSER = "-Dparser=";
	private static final String LINE_END = "\n";
	private static final String DICT_LANG = "DICT_LANG";
	private static final String DICT_XML_PARSER = "DICT_XML_PARSER";
	private Combo comboLang;
	private Combo comboXML;
	private Label lbMsg;
	
	public I18NPanel(Composite parent) {
		super(parent);
	}

	@Override
	protected void createContent() {
		// When the .ini exists, the running JVM's user.language and parser properties are copied
		// into propert and saved before the combos read it. The page therefore shows these system
		// property values rather than earlier stored ones.
		if (existsINI()) {
			String lang = System.getProperty("user.language");
			String parser = System.getProperty("parser");
			propert.setInterna(lang);
			propert.setXmlParser(parser);
			propert.saveData();
		}
		int cols = 3;
		setLayout(SwtUtil.getGridLayout(cols));
		GridData gd_combo = new GridData(80, -1);
		
		SwtUtil.createTitleLabel(this, Messages.getString("InternationEntry.select.lang")); //$NON-NLS-1$
		comboLang = new Combo(this, SWT.READ_ONLY);
		comboLang.setLayoutData(gd_combo);
		comboLang.setItems(dictmgr.getDictNames(DICT_LANG));
		// getNameById turns the stored id into the display name that the combo lists.
		comboLang.setText(dictmgr.getNameById(DICT_LANG, propert.getInterna()));
		
		SwtUtil.createLabel(this, "", null);
		SwtUtil.createTitleLabel(this, "请选择XML解析方式：");
		comboXML = new Combo(this, SWT.READ_ONLY);
		comboXML.setLayoutData(gd_combo);
		comboXML.setItems(dictmgr.getDictNames(DICT_XML_PARSER));
		comboXML.setText(dictmgr.getNameById(DICT_XML_PARSER, propert.getXmlParser()));
		SwtUtil.createLabel(this, "（内存方式速度更快，但消耗资源较多）", null);
		
		lbMsg = new Label(this, SWT.NONE);
		lbMsg.setForeground(UIConstants.RED);
		GridData gd_lbMsg = new GridData(GridData.FILL_HORIZONTAL);
		gd_lbMsg.horizontalSpan = cols;
		lbMsg.setLayoutData(gd_lbMsg);
		lbMsg.setText("");
	}

	@Override
	protected void addListeners() {
		comboLang.addSelectionListener(new SelectionAdapter() {			
			public void widgetSelected(SelectionEvent event) {
				String lang = dictmgr.getIdByName(DICT_LANG, comboLang.getText());
				if (existsINI()) {
					try {
						modifyARGS(ARGS_LANG, lang);
					} catch (IllegalStateException e) {
						// On failure, the combo returns to the name of the id still held in
						// propert, which is unchanged because the propert update comes after the
						// write.
						comboLang.setText(dictmgr.getNameById(DICT_LANG, propert.getInterna()));
						lbMsg.setText(e.getMessage());
						return;
					}
				}
				else {
					// saveIniFile reads both combos, so the new selection and the other combo's
					// current choice are written together.
					saveIniFile();
				}
				propert.setInterna(lang);
				showRestartInfo();
			}
		});
		comboXML.addSelectionListener(new SelectionAdapter() {			
			public void widgetSelected(SelectionEvent event) {
				String parser = dictmgr.getIdByName(DICT_XML_PARSER, comboXML.getText());
				if (existsINI()) {
					try {
						modifyARGS(ARGS_PARSER, parser);
					} catch (IllegalStateException e) {
						comboXML.setText(dictmgr.getNameById(DICT_XML_PARSER, propert.getXmlParser()));
						lbMsg.setText(e.getMessage());
						return;
					}
				}
				else {
					saveIniFile();
				}
				propert.setXmlParser(parser);
				showRestartInfo();
			}
		});
	}
	
	private void showRestartInfo() {
		// The restart message always names the language combo's text, even after a parser change.
		lbMsg.setText(Messages.getString("InternationEntry.setting") + comboLang.getText()
				+ Messages.getString("InternationEntry.restart.apply")); //$NON-NLS-1$ 
	}
	
	private boolean existsINI() {
		return new File(INI_PATH).exists();
	}

	private void saveIniFile() {
		String lang = dictmgr.getIdByName(DICT_LANG, comboLang.getText());
		lang = ARGS_LANG + lang;
		String parser = dictmgr.getIdByName(DICT_XML_PARSER, comboXML.getText());
		parser = ARGS_PARSER + parser;
		// Lines are joined with "\n" only; choosing ids A and B gives the default block followed
		// by "-Duser.language=A" and "-Dparser=B" on their own lines.
		String config = ARGS_DEFAULTS + LINE_END + lang + LINE_END + parser;
		FileManager.saveTextFile(config, INI_PATH);
	}
	
	/**
	 * Rewrites only the first occurrence of the args key. The text from the key up to, but not
	 * including, the next newline is replaced by key plus value, and the newline and what follows
	 * are kept. With no newline after the key, everything from the key on is replaced. A missing
	 * key is appended on a new line; for example, "...\n-Dparser=X\n" with value Y becomes
	 * "...\n-Dparser=Y\n".
	 */
	private static void modifyARGS(String args, String value) {
		value = args + value;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(INI_PATH);
			// The whole file is read into one buffer sized from available() and decoded with the
			// platform default charset by new String(content).
			int len = fis.available();
			byte[] content = new byte[len];
			fis.read(content);
			String config = new String(content);
			int idx = config.indexOf(args);
			if (idx > -1) {
				String begin = config.substring(0, idx);
				String end = config.substring(idx);
				int lineIdx = end.indexOf(LINE_END);
				if (lineIdx > -1) {
					end = end.substring(lineIdx);
					config = begin + value + end;
				}
				else {
					config = begin + value;
				}
			}
			else {
				config = config + LINE_END + value;
			}
			fis.close();
			if (!FileManager.saveTextFile(config, INI_PATH))
				throw new IOException("写文件出错：" + INI_PATH);
		} catch (IOException e1) {
			// Every IOException, including the one thrown when saveTextFile returns false,
			// surfaces as an IllegalStateException, which the combo listeners catch to revert
			// their selection.
			throw new IllegalStateException(e1);
		}
		finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
