/*
 * Builds the navigation tree for the user configuration editor from the SCL document queried
 * through XMLDBHelper, and filters such a tree by name. createUserCfgData first collects every IED
 * name with its desc. It then walks Substation, VoltageLevel and Bay elements and hangs under each
 * bay the IEDs that its LNodes reference; a bay with IEDs opens the editor on its first IED. When
 * any substation exists, IEDs referenced by no bay go under a separate root, and a root holding
 * all IEDs is added last. getFiltTreeData runs on such a tree afterwards and returns a pruned list
 * of roots.
 */
package com.norrezo.business.scl.das.navg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.DeviceEntry;
import com.norrezo.business.scl.model.navgtree.IEDEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.model.navgtree.VoltageLevelEntry;
import com.norrezo.business.scl.ui.UserCfgEditorInput;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 用户配置树：变电站/电压等级/间隔/间隔中关联的IED，未关联到间隔的装置，全部装置(有一个变电站时为第三个根节点)。
 * IED(及含IED的间隔)双击打开用户配置编辑器。
 */
public class UserCfgTreeDataFactory {

	/**
	 * Editor id passed to every UserCfgEditorInput built here, for bays and IEDs alike.
	 */
	public static final String USERCFG_EDITOR = "com.norrezo.sct.iec61850.editor.usercfg.UserCfgEditor";

	/**
	 * Created lazily by getInstance; the factory keeps no other state, so one instance serves
	 * every caller.
	 */
	private static UserCfgTreeDataFactory instance;

	private UserCfgTreeDataFactory() {
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized UserCfgTreeDataFactory getInstance() {
		if (instance == null)
			instance = new UserCfgTreeDataFactory();
		return instance;
	}

	/**
	 * 填充树数据，返回展开的层数：有变电站时为4(到间隔下的IED)，否则为2。
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public int createUserCfgData(List data) {
		// Insertion-ordered map from IED name to desc. Its order fixes the child order of both
		// device roots, and it is the only source of IEDs, so an LNode naming an IED that is
		// absent here is skipped.
		Map<String, String> iedDescs = new LinkedHashMap<String, String>();
		for (Element e : XMLDBHelper.selectNodesOnlyAtts(SCL.XPATH_IED, "IED"))
			iedDescs.put(e.attributeValue("name"), e.attributeValue("desc"));
		boolean hasSub = false;
		// Names of IEDs placed under some bay; a name is added again for each bay that references
		// it, and contains checks on it are linear.
		List<String> bound = new ArrayList<String>();
		for (Element sub : XMLDBHelper.selectNodesOnlyAtts(SCL.XPATH_SUBSTATION, "Substation")) {
			hasSub = true;
			String subName = sub.attributeValue("name");
			// Children are addressed by name predicates appended to the parent path, e.g.
			// substation S1 gives ...[@name='S1'], and its voltage level V1 appends
			// /scl:VoltageLevel[@name='V1'].
			String subXPath = SCL.XPATH_SUBSTATION + "[@name='" + subName + "']";
			SubstationEntry subEntry = new SubstationEntry(subName, subXPath, ImageConstants.FOLDER, 0);
			subEntry.setDesc(sub.attributeValue("desc"));
			for (Element vl : XMLDBHelper.selectNodesOnlyAtts(subXPath + "/scl:VoltageLevel", "VoltageLevel")) {
				String vlXPath = subXPath + "/scl:VoltageLevel[@name='" + vl.attributeValue("name") + "']";
				VoltageLevelEntry vlEntry = new VoltageLevelEntry(vl.attributeValue("name"), vlXPath,
						ImageConstants.FOLDER, 13);
				vlEntry.setDesc(vl.attributeValue("desc"));
				for (Element bay : XMLDBHelper.selectNodesOnlyAtts(vlXPath + "/scl:Bay", "Bay")) {
					String bayXPath = vlXPath + "/scl:Bay[@name='" + bay.attributeValue("name") + "']";
					BayEntry bayEntry = new BayEntry(bay.attributeValue("name"), bayXPath, ImageConstants.BAY, 12);
					bayEntry.setDesc(bay.attributeValue("desc"));
					for (String iedName : getBayIEDs(bayXPath)) {
						if (!iedDescs.containsKey(iedName))
							continue;
						// Under a bay the IED label is the bare name, while the device roots build
						// the label with IEDEntry.getLabel from the name and desc.
						IEDEntry ied = createIED(iedName, iedName, iedDescs.get(iedName));
						bound.add(iedName);
						bayEntry.addChild(ied);
					}
					// 间隔打开其中第一个IED的配置
					if (bayEntry.getChildren().size() > 0) {
						// The first child's editor input name is the IED name set by createIED, so
						// the bay's input points at that IED's configuration.
						String first = ((INaviTreeEntry) bayEntry.getChildren().get(0)).getEditorInput().getName();
						bayEntry.setEditorInput(new UserCfgEditorInput(bayEntry.getName(), bayXPath, USERCFG_EDITOR,
								first));
					}
					vlEntry.addChild(bayEntry);
				}
				subEntry.addChild(vlEntry);
			}
			// Substation roots are added before the unbound and device roots, so they come first
			// in the list.
			data.add(subEntry);
		}
		// Without substations no IED is bound, so the unbound root would repeat the device root
		// and is left out.
		if (hasSub) {
			// 没有关联到任何间隔的装置
			DeviceEntry unbound = new DeviceEntry("未关联装置", SCL.XPATH_IED, ImageConstants.FOLDER, 1);
			for (Map.Entry<String, String> ied : iedDescs.entrySet()) {
				if (!bound.contains(ied.getKey()))
					unbound.addChild(createIED(IEDEntry.getLabel(ied.getKey(), ied.getValue()), ied.getKey(),
							ied.getValue()));
			}
			data.add(unbound);
		}
		DeviceEntry dev = new DeviceEntry("装置", SCL.XPATH_IED, ImageConstants.FOLDER, 2);
		for (Map.Entry<String, String> ied : iedDescs.entrySet())
			dev.addChild(createIED(IEDEntry.getLabel(ied.getKey(), ied.getValue()), ied.getKey(), ied.getValue()));
		data.add(dev);
		// The return value is the expansion depth: 4 reaches IEDs under bays (substation, voltage
		// level, bay, IED), and 2 shows the children of the device roots.
		return hasSub ? 4 : 2;
	}

	/** 间隔中LNode关联的IED(不含None)，按出现次序 */
	private static List<String> getBayIEDs(String bayXPath) {
		// Collects the iedName of every LNode anywhere under the bay, dropping "None", empty
		// values and repeats; e.g. the values P1, None, P1, P2 give [P1, P2].
		List<String> names = new ArrayList<String>();
		for (String n : XMLDBHelper.getAttributeValues(bayXPath + "//scl:LNode/@iedName")) {
			if (!"None".equals(n) && n.length() > 0 && !names.contains(n))
				names.add(n);
		}
		return names;
	}

	private static IEDEntry createIED(String label, String iedName, String desc) {
		// The label may differ from iedName, but the xpath and the editor input always use the
		// name.
		String xpath = SCL.getIEDXPath(iedName);
		IEDEntry entry = new IEDEntry(label, xpath, ImageConstants.IED, 0);
		entry.setDesc(desc);
		entry.setEditorInput(new UserCfgEditorInput(iedName, xpath, USERCFG_EDITOR, iedName));
		return entry;
	}

	/**
	 * 按名称过滤(不分大小写)：保留名称含该文字的间隔、IED及其上级；文字为空时返回原数据。
	 */
	public static List<INaviTreeEntry> getFiltTreeData(List<INaviTreeEntry> data, String name) {
		// Blank or null text, or null data, returns the same list object rather than a copy.
		if (name == null || name.trim().length() == 0 || data == null)
			return data;
		// The key is lowercased once and filter lowercases each name, which makes the match
		// case-insensitive.
		String key = name.trim().toLowerCase();
		List<INaviTreeEntry> result = new ArrayList<INaviTreeEntry>();
		for (INaviTreeEntry root : data) {
			INaviTreeEntry copy = filter(root, key);
			if (copy != null)
				result.add(copy);
		}
		return result;
	}

	/** 节点自身匹配时原样保留，否则只保留有匹配下级的副本 */
	private static INaviTreeEntry filter(INaviTreeEntry entry, String key) {
		// Substation, voltage-level and device-root entries never match by their own name, only
		// through their descendants. Any other entry whose name contains the key is returned as it
		// is, with its whole subtree.
		if (!(entry instanceof SubstationEntry || entry instanceof VoltageLevelEntry || entry instanceof DeviceEntry)
				&& entry.getName() != null && entry.getName().toLowerCase().contains(key))
			return entry;
		List<ITreeEntry> kept = new ArrayList<ITreeEntry>();
		for (ITreeEntry c : entry.getChildren()) {
			INaviTreeEntry f = filter((INaviTreeEntry) c, key);
			if (f != null)
				kept.add(f);
		}
		// A non-matching entry with no kept descendants is dropped; this includes every
		// non-matching leaf.
		if (kept.isEmpty())
			return null;
		// The clone gets only the kept children, so siblings that did not match are pruned from
		// the result.
		INaviTreeEntry copy = entry.clone();
		copy.getChildren().clear();
		copy.getChildren().addAll(kept);
		return copy;
	}
}
