/*
 * Builds the drag permission and drag payload for the outer-signal tree. ableToDrag accepts a
 * non-empty selection whose entries all report entry type 4. getDragData turns the selection into
 * strings: the signal address from getLAdder, optionally followed by the DA name, then ">", the
 * description, ">" and an FC taken from the entry name. The static signalType, changed through
 * setSignalType, is shared by every caller. In norm mode it decides whether the DA name is
 * included.
 */
package com.norrezo.sct.iec61850.dnd;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.enums.EnumCtrlBlock;
import com.norrezo.business.scl.model.OutSingalFCDA;
import com.norrezo.business.scl.model.outtree.FCDAEntry;
import com.norrezo.business.scl.model.outtree.IOutTreeEntry;
import com.norrezo.found.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;

/**
 * 外部信号拖拽工具类
 */
public class OuterDragUtil {

    /**
     * Shared across all viewers and only consulted when relation norm mode is on; it starts as
     * GSEControl until setSignalType changes it.
     */
    private static EnumCtrlBlock signalType = EnumCtrlBlock.GSEControl;
	/***
	 * 获取拖拽过程传递的数据
	 * @return 数据
	 */
	public static String[] getDragData(StructuredViewer viewer) {
		IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		List<?> list = selection.toList();
		Object[] entries = list.toArray(new IOutTreeEntry[selection.size()]);
		List<String> lFCDA = new ArrayList<String>();
		// The first element is a fixed marker string, so the returned array always has at least
		// one element, even when nothing usable is selected.
		lFCDA.add("outer signal drag");
		for(Object entry : entries){
			boolean boo = false;
			FCDAEntry fcdaEntry = (FCDAEntry)entry;
			OutSingalFCDA fcda = fcdaEntry.getFcda();
			String daName = "";
			String lAddr = getLAdder(fcdaEntry);
			// In norm mode the DA name is added only while signalType is GSEControl; otherwise the
			// relation-DA-value property decides. In every other case daName stays empty and the
			// line holds just the address.
			if(SCTProperties.getInstance().getRelationNormMode()){
				if(EnumCtrlBlock.GSEControl == signalType){
					daName = fcda.getDaName() == null ? "" : fcda.getDaName();
				}
			}else{
				if(SCTProperties.getInstance().getRelationDaValue()){
					daName = fcda.getDaName() == null ? "" : fcda.getDaName();
				}
			}
			if(lFCDA != null){
				// An entry is skipped when any collected string already starts with its address.
				// For example, two selected FCDAs under IED1>LD0>>GGIO>1>Ind1> with DA names stVal
				// and q yield only the first one, so there is one line per data object.
				for(String str: lFCDA){
					if(str.startsWith(lAddr)){
						boo=true;
					}
				}
			}
			if(!boo){
				String desc = (fcda.getDesc() == null) ? "" : fcda.getDesc();
				lFCDA.add(lAddr+daName+">"+desc+">"+StringUtil.getFCFromOutSignal(fcdaEntry.getName()));
			}
		}
		return lFCDA.toArray(new String[lFCDA.size()]);
	}
	
	/***
	 * 确定此移动OK
	 * 
	 * @return 是否可以拖拽
	 */
	public static boolean ableToDrag(StructuredViewer viewer) {
		IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		// An empty selection refuses the drag outright.
		if (selection.isEmpty())
			return false;
		List<?> list = selection.toList();
		Object[] entries = list.toArray(new IOutTreeEntry[selection.size()]);
		boolean able = true;
		for(Object entry : entries){
			int ent_type = ((IOutTreeEntry) entry).getEntryType();
			// A single entry whose type is not 4 rejects the whole selection.
			if (ent_type != 4) {
				able = false;
				break;
			}
		}
		return able;
	}
	
	public static void setSignalType(EnumCtrlBlock signalType) {
		OuterDragUtil.signalType = signalType;
	}

	/**
	 * 拼接信号地址：IED>LD>前缀>LN类>LN实例>DO>
	 */
	public static String getLAdder(FCDAEntry fcdaEntry) {
		// The IED name comes from the entry's root, and null parts become empty strings. For
		// example, IED1, LD0, no prefix, GGIO, 1, Ind1 gives "IED1>LD0>>GGIO>1>Ind1>"; the
		// trailing ">" lets a DA name be appended directly.
		String iedName = fcdaEntry.getRootEntry().getName();
		OutSingalFCDA fcda = fcdaEntry.getFcda();
		String ldInst = fcda.getLdInst() == null ? "" : fcda.getLdInst();
		String prefix = fcda.getPrefix() == null ? "" : fcda.getPrefix();
		String lnClass = fcda.getLnClass() == null ? "" : fcda.getLnClass();		
		String lnInst = fcda.getLnInst() == null ? "" : fcda.getLnInst();
		String doName = fcda.getDoName() == null ? "" : fcda.getDoName();
		return iedName + ">" + ldInst + ">" + prefix + ">" + lnClass + ">" + lnInst + ">" + doName + ">";
	}
}
