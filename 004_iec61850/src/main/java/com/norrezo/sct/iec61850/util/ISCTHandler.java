/*
 * Single-method command interface for actions on the model tree.
 */
package com.norrezo.sct.iec61850.util;

/**
 * 模型树操作接口。
 */
public interface ISCTHandler {
	
	void execute();
}
