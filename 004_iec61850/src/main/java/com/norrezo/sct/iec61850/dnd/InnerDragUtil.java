/*
 * Decides whether an inner signal tree selection can be dragged and builds the drag payload.
 * ableToDrag runs at drag start and getDragData runs when the drop data is requested. getDragData
 * starts the array with the INNER_DRAG marker, then adds signal addresses for each selected DA
 * (type 10), DO (type 12) or LN FC (type 13) entry. Each address has the form
 * ld>prefix>lnClass>inst>doName>da>desc>doXPath>fc. The static isDA flag, set again for each
 * entry, decides whether the DA field holds one DA name or a comma list of all of the DO's DA
 * names.
 */
package com.norrezo.sct.iec61850.dnd;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.check.SignalsChecker;
import com.norrezo.business.scl.model.intree.IInnerTreeEntry;
import com.norrezo.found.ui.model.ITreeEntry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;

public class InnerDragUtil {

    /**
     * ableToDrag compares LN FC node names against these two strings, so only ST and MX FC nodes
     * can be dragged.
     */
    private static String FC_ST = IInnerTreeEntry.DA_FC.ST.toString();
    private static String FC_MX = IInnerTreeEntry.DA_FC.MX.toString();
    /**
     * Shared static state: setDA writes it for each entry inside getDragData, and the add methods
     * read it back through isDA().
     */
    private static boolean isDA = false;

	/**
	 * 获取LN前缀、类型、实例 prefix>lnClass>inst
	 * 
	 * @param lnEnt
	 */
	private static String getLNInfo(IInnerTreeEntry lnEnt) {
		// A null prefix becomes an empty field, so the field count stays fixed; for example, a
		// null prefix with lnClass GGIO and inst 1 gives ">GGIO>1".
		String prefix = lnEnt.getAttribute("prefix");
		return (prefix == null ? "" : prefix)
				+ DNDConstant.SIGNAL_SEP
				+ lnEnt.getAttribute("lnClass")
				+ DNDConstant.SIGNAL_SEP + lnEnt.getAttribute("inst");
	}

	private static String getDesc(IInnerTreeEntry entry) {
	    String desc = entry.getDesc();
	    return desc == null ? "" : desc;
	}
	/**
	 * Climbs four parents (DO, LN FC, LN, LD), so the entry must sit at DA depth in the tree. With
	 * isDA set, the DA field is this DA's own name; otherwise it is the parent DO's full DA list
	 * with the DO description.
	 */
	private static void addDaAddress(IInnerTreeEntry daEnt, List<String> lAddr, boolean isDA) {
		IInnerTreeEntry doEnt = (IInnerTreeEntry) daEnt.getParent();
		IInnerTreeEntry lnfcEnt = (IInnerTreeEntry) doEnt.getParent();
		IInnerTreeEntry lnEnt = (IInnerTreeEntry) lnfcEnt.getParent();
		IInnerTreeEntry ldEnt = (IInnerTreeEntry) lnEnt.getParent();
		String desc = getDesc(doEnt);
		String daName = daEnt.getName();
		// The q and t attributes get an empty description field.
		if (desc == null || "q".equals(daName) || "t".equals(daName)) {
		    desc = "";
		}
		if(isDA){
		    lAddr.add(ldEnt.getName() + DNDConstant.SIGNAL_SEP
	                + getLNInfo(lnEnt) + DNDConstant.SIGNAL_SEP
	                + doEnt.getName() + DNDConstant.SIGNAL_SEP
	                + daEnt.getName() + DNDConstant.SIGNAL_SEP
	                + desc
	                + DNDConstant.SIGNAL_SEP + doEnt.getXPath() 
	                + DNDConstant.SIGNAL_SEP + lnfcEnt.getName());   
		}else{
		    lAddr.add(ldEnt.getName() + DNDConstant.SIGNAL_SEP
	                + getLNInfo(lnEnt) + DNDConstant.SIGNAL_SEP
	                + doEnt.getName() + DNDConstant.SIGNAL_SEP
	                + getDANames(doEnt) + DNDConstant.SIGNAL_SEP
	                + getDesc(doEnt)
	                + DNDConstant.SIGNAL_SEP + doEnt.getXPath() 
	                + DNDConstant.SIGNAL_SEP + lnfcEnt.getName()); 
		}
        
    }

    /**
     * Climbs three parents (LN FC, LN, LD), so the entry must sit at DO depth.
     */
    private static void addDoAddress(IInnerTreeEntry doEnt, List<String> lAddr, boolean isDA) {
        IInnerTreeEntry lnfcEnt = (IInnerTreeEntry) doEnt.getParent();
        IInnerTreeEntry lnEnt = (IInnerTreeEntry) lnfcEnt.getParent();
        IInnerTreeEntry ldEnt = (IInnerTreeEntry) lnEnt.getParent();
        String desc = getDesc(doEnt);
        List<ITreeEntry> daEnts = doEnt.getChildren();
        StringBuffer sbDA = new StringBuffer();
        // The first DA name other than q/t is used. For example, children stVal, q,
        // t give "stVal".
        for (ITreeEntry daEnt : daEnts) {
            String daName = daEnt.getName();
            if ("q".equals(daName) || "t".equals(daName)) {
                continue;
            }
            sbDA.append(daEnt.getName());
            break;
        }
        
        // With isDA set, the DA field is the first child that is not q or t, or empty if there is
        // no such child.
        if(isDA){
            lAddr.add(ldEnt.getName() + DNDConstant.SIGNAL_SEP
                    + getLNInfo(lnEnt) + DNDConstant.SIGNAL_SEP
                    + doEnt.getName() + DNDConstant.SIGNAL_SEP
                    + sbDA.toString() + DNDConstant.SIGNAL_SEP
                    + desc 
                    + DNDConstant.SIGNAL_SEP + doEnt.getXPath() 
                    + DNDConstant.SIGNAL_SEP + lnfcEnt.getName());    
        }else{
            lAddr.add(ldEnt.getName() + DNDConstant.SIGNAL_SEP
                    + getLNInfo(lnEnt) + DNDConstant.SIGNAL_SEP
                    + doEnt.getName() + DNDConstant.SIGNAL_SEP
                    + getDANames(doEnt) + DNDConstant.SIGNAL_SEP
                    + getDesc(doEnt)
                    + DNDConstant.SIGNAL_SEP + doEnt.getXPath() 
                    + DNDConstant.SIGNAL_SEP + lnfcEnt.getName()); 
        }
       
    }

    /**
     * Adds one address for each child DO, skipping DOs that SignalsChecker excludes. A single FC
     * node can therefore add many addresses, or none.
     */
    private static void addLNFCAddress(IInnerTreeEntry lnfcEnt, List<String> lAddr, boolean isDA) {
        IInnerTreeEntry lnEnt = (IInnerTreeEntry) lnfcEnt.getParent();
        getLNInfo(lnEnt);
        List<ITreeEntry> doEnts = lnfcEnt.getChildren();
        for (ITreeEntry doEnt : doEnts) {
            String doName = doEnt.getName();
            if (SignalsChecker.isExcludedDO(doName)) {
                continue;
            }
            addDoAddress((IInnerTreeEntry) doEnt, lAddr, isDA); //添加FC下各DO的拖入地址
        }
    }
    
    /**
     * Appends every child name, including q and t, each followed by DA_SEP; for example, children
     * stVal, q and t give "stVal,q,t,".
     */
    private static String getDANames(IInnerTreeEntry doEnt) {
        StringBuffer sbDA = new StringBuffer();
        List<ITreeEntry> children = doEnt.getChildren();
        for (ITreeEntry daEnt : children) {
            sbDA.append(daEnt.getName()).append(DNDConstant.DA_SEP);
        }
        return sbDA.toString();
    }
    
    public static String[] getDragData(StructuredViewer viewer, boolean isDA) {
        IStructuredSelection selection = (IStructuredSelection) viewer
                .getSelection();
        List<?> list = selection.toList();
        Object[] entries = list.toArray(new IInnerTreeEntry[selection.size()]);
        List<String> lAddr = new ArrayList<String>();
        // The first element is always the marker, so the array holds one more element than there
        // are addresses, and a selection that adds no addresses returns only the marker.
        lAddr.add(DNDConstant.INNER_DRAG);
        for (Object obj : entries) {
            IInnerTreeEntry entry = (IInnerTreeEntry) obj;
            // Reads the parent and grandparent names, so every selected entry must have at least
            // two ancestors.
            String entPar_type1 = entry.getParent().getName();
            String entPar_type2 = entry.getParent().getParent().getName();
            int ent_type = entry.getEntryType();
            //在关联模式下，如果当前选中节点的父级或者父级的父级为ST，则复制地址默认为DA层ST,状态量<->状态量
            if (SCTProperties.getInstance().getRelationNormMode()) {
                if ("ST".equals(entPar_type1) || "ST".equals(entPar_type2)) {
                    setDA(true);
                }else{
                    setDA(false);
                }
            }else{
                // Outside relation mode, the caller's choice applies to every entry.
                setDA(isDA);
            }
            
            // Entry types other than 10, 12 and 13 add nothing.
            switch (ent_type) {
            case 10: // DA
                addDaAddress(entry, lAddr, isDA());
                break;
            case 12: // DO
                addDoAddress((IInnerTreeEntry) entry, lAddr, isDA());
                break;
            case 13: // LN_FC
                addLNFCAddress((IInnerTreeEntry) entry, lAddr, isDA());
                break;
            default:
                break;
            }
        }
        return lAddr.toArray(new String[lAddr.size()]);
    }
    
    /**
     * Returns true as soon as one entry qualifies: any DA, a DO that SignalsChecker does not
     * exclude, or an LN FC named ST or MX. For example, a selection of an FC node named CO plus
     * one DA is still draggable because of the DA.
     */
    public static boolean ableToDrag(StructuredViewer viewer) {
        IStructuredSelection selection = (IStructuredSelection) viewer
                .getSelection();

        if (selection.isEmpty())
            return false;

        List<?> list = selection.toList();
        Object[] entries = list.toArray(new IInnerTreeEntry[selection.size()]);
        boolean able = false;
        for (Object obj : entries) {
            IInnerTreeEntry entry = (IInnerTreeEntry) obj;
            int ent_type = entry.getEntryType();
            String name = entry.getName();

            // 10: DA, 12: DO, 13: LN_FC
            if ((ent_type == 10)
                    || (ent_type == 12 && !SignalsChecker.isExcludedDO(name))
                    || (ent_type == 13)) {
                if (ent_type == 13) { // 通过FC过滤ST,MX
                    if (FC_ST.equals(name) || FC_MX.equals(name)) {
                        able = true;
                        break;
                    }
                } else {
                    able = true;
                    break;
                }
            }

        }
        return able;
    }

    /**
     * Holds the value set for the last entry that getDragData processed.
     */
    public static boolean isDA() {
        return isDA;
    }

    private static void setDA(boolean boo) {
        isDA = boo;
    }
}
