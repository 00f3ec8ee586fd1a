/*
 * Event names of the project views; four of them share their text with IECEventConstant.
 */
package com.norrezo.sct.iec61850;

/**
 * 项目Event的相关信息
 *
 */
public interface SCTEventConstant {
	
	String IED_EDITOR_REFRESH = "refresh IED editor";
	
	String IED_EDITOR_CLOSE = "close IED editor";
	
	// 输入端口信息
	String INPUT_PORT_INFO = "input_port_info";
	
	// 输出端口信息
	String OUTPUT_PORT_INFO = "output_port_info";
	
	// 引用端口
	String REFERENCE_PORT = "reference_port";
	
	String XML_TREE_REFRESH = "xml tree refresh";
	
}
