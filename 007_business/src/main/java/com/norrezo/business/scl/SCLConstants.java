package com.norrezo.business.scl;

import java.io.File;

import com.norrezo.found.common.Constants;

/**
 * SCL业务常量。
 */
public class SCLConstants {

	/** 虚端子(VT)表模板：配置目录下的VTView.xls */
	public static final String EXCEL_FILE_VT = Constants.cfgDir + File.separator + "VTView.xls";
}
