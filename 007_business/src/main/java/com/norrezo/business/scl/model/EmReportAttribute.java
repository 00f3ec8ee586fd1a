/*
 * Lists the editable ReportControl attributes, each paired with the child element that carries it,
 * such as max on RptEnabled or dchg on TrgOps. Callers locate the attribute with getElement and
 * getAttribute. Every constant shown names a child element, and none stands for ReportControl
 * itself.
 */
package com.norrezo.business.scl.model;

/**
 * 报告控制块(ReportControl)中可编辑的属性：所在子元素(为null时为ReportControl本身)与属性名。
 */
public enum EmReportAttribute {

	RPTENABLED_MAX("RptEnabled", "max"),
	RPTENABLED_DESC("RptEnabled", "desc"),
	OPTFIELDS_SEQNUM("OptFields", "seqNum"),
	OPTFIELDS_TIMESTAMP("OptFields", "timeStamp"),
	OPTFIELDS_DATASET("OptFields", "dataSet"),
	OPTFIELDS_REASONCODE("OptFields", "reasonCode"),
	OPTFIELDS_DATAREF("OptFields", "dataRef"),
	OPTFIELDS_BUFOVFL("OptFields", "bufOvfl"),
	OPTFIELDS_ENTRYID("OptFields", "entryID"),
	OPTFIELDS_CONFIGREF("OptFields", "configRef"),
	OPTFIELDS_SEGMENTATION("OptFields", "segmentation"),
	TRGOPS_DCHG("TrgOps", "dchg"),
	TRGOPS_QCHG("TrgOps", "qchg"),
	TRGOPS_DUPD("TrgOps", "dupd"),
	TRGOPS_PERIOD("TrgOps", "period");

	private String element;
	private String attribute;

	private EmReportAttribute(String element, String attribute) {
		this.element = element;
		this.attribute = attribute;
	}

	/** ReportControl下的子元素名 */
	public String getElement() {
		return element;
	}

	/** 属性名 */
	public String getAttribute() {
		return attribute;
	}
}
