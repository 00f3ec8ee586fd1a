package com.norrezo.sct.iec61850.action;

/**
 * 导航树上进行检查操作
 */
public interface CheckAction {

	/**
	 * 判断数据集定义与实际数据使用情况是否一致
	 * @param iedName
	 * @return 是否存在错误
	 */
	boolean dataSetCheck(String iedName);

	/**
	 * MMS 地址与IEC61850逻辑节点是否一致检查
	 * @param inPath
	 */
	boolean lnCheck(String inPath);

	/**
	 * 通信路由检查，检查相同地址集尺寸是否满足单路由要求 
	 * 和非相同地址集重复对象描述
	 * @return 是否存在错误
	 */
	boolean communicationCheck();

	/**
	 * 回路检查，检查输入是否被正确使用
	 * @return 是否存在错误
	 */
	boolean linkCheck();
	
	/**
	 * Like FunctionChangeCheck, this takes the IED name together with that IED's XPath and file
	 * path.
	 */
	boolean FunctionScanCheck(String iedName, String IEDXPath, String IEDFile);
	
	boolean FunctionChangeCheck(String iedName, String IEDXPath, String IEDFile);
}
