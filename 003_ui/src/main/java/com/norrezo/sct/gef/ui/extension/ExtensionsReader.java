/*
 * Reads the editor's Eclipse extension points once, when the singleton is built, and indexes what
 * each contributing plugin declares by that plugin's contributor name. The constructor walks each
 * extension point through initFromExtension, which sends each matching configuration element to a
 * parser. Property paths become install paths, and palette entries, lines and stacks become
 * PaletteNode objects with a created target. Every other element kind becomes one created class
 * object per plugin. After that the public getters look up or filter these tables by plugin id,
 * except that the attribute/operation column nodes and the link-id lists are filled lazily on
 * first request.
 */
package com.norrezo.sct.gef.ui.extension;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.Element;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.TLineType;
import com.norrezo.sct.gef.core.TNodeType;
import com.norrezo.sct.gef.core.runtime.AbstractGefModelParser;
import com.norrezo.sct.gef.ui.GefUiPlugin;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.editor.ModelCreationFactory;
import com.norrezo.sct.gef.ui.parts.DiagramEditPartFactory;
import com.norrezo.sct.gef.ui.util.PathUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * <p>Extension扩展点信息读入类</p>
 * 
 */
public class ExtensionsReader {
	
	private static final String NOTE = "note";
	private static final String INHERITANCE = "inheritance";
	private static final String REFERENCE = "reference";
	private static final String OTHERS = "others";
	private static final String OPERATIONCOLUMN = "operationcolumn";
	private static final String ATTRICOLUMN = "attricolumn";
	private static final String TABLE = "table";
	private static final String CHILD = "child";
	private static final String PARENT = "parent";
	
	/**
	 * Holds per-plugin lists of link ids, which getLinkIdList creates empty on first request and
	 * hands out directly.
	 */
	private HashMap<String, List<String>> linkIdMap;
	/** 编辑器扩展点集 */
	private HashMap<String, Object> editPartFactoryMap = new HashMap<String, Object>(10);
	/** 创建器扩展点集 */
	private HashMap<String, Object> modelCreateFactoryMap = new HashMap<String, Object>(10);
	/**
	 * Maps a plugin id to the object created from its modelparser element's class; getModelManager
	 * reads it back as an AbstractGefModelParser.
	 */
	private HashMap<String, Object> modelManagerCreateFactoryMap = new HashMap<String, Object>(10);
	/** 模型检查扩展点集 */
	private HashMap<String, Object> connectionCheckMap;
	/** 配置文件扩展点集 */
	private HashMap<String, String> modelPropertyMap = new HashMap<String, String>(10);
	/** 构件的组名扩展点集 */
	private HashMap<String, HashMap<String,List<String>>> teamNameMap;
	/** 面板扩展点集 */
	private List<Object> paletteEntryList;
	/**
	 * Stacked palette groups, appended by intiFromStackPalette directly rather than through the
	 * map argument of initFromExtension.
	 */
	private List<StackPaletteNode> stackEntryList;
	/**
	 * Palette line entries, whose targets are cast to Connection while parsing.
	 */
	private List<PaletteNode> paletteLineList;
	/**所拥有ATTRICOLUMN类型的构件集*/
	private HashMap<String,NodeElement> nodeAttriMap  = new HashMap<String,NodeElement>(10);
	/**所拥有OPERTICOLUMN类型的构件集*/
	private HashMap<String,NodeElement> nodeOperMap  = new HashMap<String,NodeElement>(10);

	private static final String EXT_PARTFACTORY = "com.norrezo.sct.gef.ui.editPartFactory";
	private static final String EXT_MODEL = "com.norrezo.sct.gef.ui.modelcreation";
	private static final String EXT_PALETTE = "com.norrezo.sct.gef.ui.palette";
	private static final String EXT_PROPERTY = "com.norrezo.sct.gef.ui.property";
	private static final String EXT_MODELCHECK = "com.norrezo.sct.gef.ui.modelcheck";
	private static final String EXT_PART_FACTORY_NAME = "editpartFactory";
	private static final String EXT_MODEL_ELEMENT_NAME = "modelcreate";
	private static final String EXT_MODEL_MANAGER_ELEMENT_NAME = "modelparser";
	private static final String EXT_PALETTE_ELEMENT_NAME = "paletteEntry";
	private static final String EXT_STACKPALETTEENTRY_ELEMENT_NAME = "stackPaletteEntry";
	private static final String EXT_PALETTE_LINE_NAME = "paletteLine";
	private static final String EXT_PROPERTY_ELEMENT_NAME = "propertyPath";
	private static final String EXT_CONNECTION_CHECK_NAME = "connectioncheck";
	private static final String EXT_ATTR_CLASS = "class";
	private static final String EXT_ATTR_PROPERTY = "filePath";
	private static final String EXT_ATTR_NAME = "name";
	private static final String EXT_ATTR_ICONSMALL = "smallIcon";
	private static final String EXT_ATTR_ICONLARGE = "largeIcon";
	private static final String EXT_ATTR_DESC = "desc";
	private static final String EXT_ATTR_MATHOD = "method";
	private static final String EXT_ATTR_NODETYPE = "nodeType";
	private static final String EXT_ATTR_LINETYPE = "lineType";
	private static final String EXT_ATTR_GROUP = "group";
	private static final String EXT_ATTR_TEAMNAME = "teamname";
	
	/**
	 * Created when the class is first initialized, so all extension points are read on first use;
	 * an exception in the constructor surfaces as an ExceptionInInitializerError.
	 */
	private static ExtensionsReader instance = new ExtensionsReader();
	public static ExtensionsReader getInstance() {
		return instance;
	}
	
	private ExtensionsReader() {
		connectionCheckMap = new HashMap<String, Object>(10);
		teamNameMap = new HashMap<String, HashMap<String,List<String>>>(10);
		linkIdMap =  new HashMap<String, List<String>>(10);
		paletteEntryList = new ArrayList<Object>();
		stackEntryList = new ArrayList<StackPaletteNode>();
		paletteLineList = new ArrayList<PaletteNode>();
		
		initFromExtension(EXT_PROPERTY,EXT_PROPERTY_ELEMENT_NAME, modelPropertyMap);
		initFromExtension(EXT_PARTFACTORY,EXT_PART_FACTORY_NAME, editPartFactoryMap);
		initFromExtension(EXT_MODEL,EXT_MODEL_ELEMENT_NAME, modelCreateFactoryMap);
		// Reads the same extension point as the previous call for a different element name, so one
		// contribution can supply both a creation factory and a parser.
		initFromExtension(EXT_MODEL,EXT_MODEL_MANAGER_ELEMENT_NAME, modelManagerCreateFactoryMap);
		initFromExtension(EXT_MODELCHECK,EXT_CONNECTION_CHECK_NAME, connectionCheckMap);
		initFromExtension(EXT_PALETTE, EXT_PALETTE_ELEMENT_NAME,paletteEntryList);
		initFromExtension(EXT_PALETTE, EXT_PALETTE_LINE_NAME,paletteLineList);
		// The map argument is null because the stack parser appends straight to stackEntryList.
		initFromExtension(EXT_PALETTE, EXT_STACKPALETTEENTRY_ELEMENT_NAME, null);
	}
	
	@SuppressWarnings("unchecked")
	private void initFromExtension(String extend,String extendName, Object map) {
		// The extension point must be registered, since the result of getExtensionPoint is
		// dereferenced directly.
		IExtension[] exts = Platform.getExtensionRegistry().getExtensionPoint(
				extend).getExtensions();
		for (int i = 0; i < exts.length; i++) {
			// The contributor name is the key for every table, so lookups must pass that same name
			// as the plugin id.
			String pluginid = exts[i].getContributor().getName();
			IConfigurationElement[] unitElements = exts[i].getConfigurationElements();
			for (int j = 0; j < unitElements.length; j++) {
				IConfigurationElement unitElement = unitElements[j];
				// Element names are matched ignoring case, so 'PaletteEntry' and 'paletteentry'
				// both count; the branches below compare the constant extendName, not the
				// element's own spelling.
				if (!extendName.equalsIgnoreCase(unitElement.getName())) continue;
				if (extendName.equals(EXT_PALETTE_ELEMENT_NAME))
					intiFromPalette(unitElement, (List<PaletteNode>)map,pluginid,extendName);
				else if (extendName.equals(EXT_STACKPALETTEENTRY_ELEMENT_NAME)) {
					intiFromStackPalette(unitElement,pluginid,extendName);
				} else if (extendName.equals(EXT_PALETTE_LINE_NAME))
					intiFromPalette(unitElement, (List<PaletteNode>)map,pluginid,extendName);
				else if (extendName.equals(EXT_PROPERTY_ELEMENT_NAME))
					intiFromProperty(unitElement, (HashMap<String, String>)map, pluginid);
				else {
					// One object per contributor. A later element from the same plugin replaces
					// the earlier one. If the class cannot be created, the stack trace is printed and
					// no entry is made, so the getters return null for that plugin.
					String extStr = pluginid;
					if (extStr != null && extStr.length() > 0) {
						try {
							Object factory = unitElement
									.createExecutableExtension(EXT_ATTR_CLASS);
							((HashMap<String, Object>) map).put(getKey(extStr),
									factory);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}		
	}

	/**
	 * Maps the plugin to the resolved install location of its filePath attribute. A missing
	 * attribute becomes "" before resolution, and a later element from the same plugin overwrites
	 * the earlier path.
	 */
	private void intiFromProperty(IConfigurationElement element,
			HashMap<String, String> map,String pluginId) {
		String filePath = getAttribute(element, EXT_ATTR_PROPERTY);
		String realPath = PathUtil.pluginInstallPath(pluginId, filePath);
		map.put(pluginId, realPath);
	}

	/**
	 * Builds one stack from the element's name and parses each child element as a paletteEntry,
	 * whatever the child's tag is, so each child's target is cast to NodeElement and given a
	 * nodeType. The stack is appended even if some children failed, because intiFromPalette adds
	 * failed entries too.
	 */
	private void intiFromStackPalette(IConfigurationElement element,String pluginId,String extendName) {
		StackPaletteNode stack = new StackPaletteNode(getAttribute(element,EXT_ATTR_NAME));
		stack.setPluginId(pluginId);
		for(IConfigurationElement object : element.getChildren())
			intiFromPalette(object, stack.getNodeList(),pluginId,EXT_PALETTE_ELEMENT_NAME);
		stackEntryList.add(stack);
	}
	
	/**
	 * Builds the nesting pluginId -> teamname -> names and skips blank or whitespace-only team
	 * names. Duplicates are kept: two entries named 'Table' under team 'Base' give the list
	 * [Table, Table].
	 */
	private void iniTeamNmae(String pluginId, String name,String teamname) {
		if (teamname == null || teamname.trim().equals("")) {
			return;
		}
		if (teamNameMap.get(pluginId) == null) {
			HashMap<String, List<String>> nameMap = new HashMap<String, List<String>>();
			List<String> nameList = new ArrayList<String>();
			nameList.add(name);
			nameMap.put(teamname, nameList);
			teamNameMap.put(pluginId, nameMap);
		} else {
			HashMap<String, List<String>> nameMap = teamNameMap.get(pluginId);
			if (nameMap.get(teamname) == null) {
				List<String> nameList = new ArrayList<String>();
				nameList.add(name);
				nameMap.put(teamname, nameList);
			} else {
				List<String> nameList = nameMap.get(teamname);
				nameList.add(name);
			}
		}
	}
	
	/**
	 * Builds a PaletteNode and appends it to paletteList. The target is made in two steps: the
	 * class attribute is instantiated, then its public no-argument method named by the method
	 * attribute is called by reflection, and the result becomes the target. The team name is
	 * registered before this, so it is recorded even when creation fails.
	 */
	private void intiFromPalette(IConfigurationElement element,
			List<PaletteNode> paletteList,String pluginId,String extendName) {
		PaletteNode paletteNode = new PaletteNode();
		paletteNode.setPluginId(pluginId);
		// 有关名称的组织
		String name = getAttribute(element, EXT_ATTR_NAME);
		String teamname = getAttribute(element, EXT_ATTR_TEAMNAME);
		iniTeamNmae(pluginId, name, teamname);
		paletteNode.setName(name);
		paletteNode.setTeamName(teamname);
		// 有关目标对象的组织
		try {
			Object factory = element.createExecutableExtension(EXT_ATTR_CLASS);
			String mathodNsme = element.getAttribute(EXT_ATTR_MATHOD);
			// The null parameter array selects the no-argument method; a missing method attribute
			// or method throws here and ends in the catch below.
			Method method = factory.getClass().getMethod(mathodNsme, null);
			Object targetObj = method.invoke(factory, null);
			// Entries get a node type and every other kind (lines) gets a line type; a target of
			// the wrong class throws ClassCastException, which the catch handles.
			if(extendName.equals(EXT_PALETTE_ELEMENT_NAME)){
				String extStr = element.getAttribute(EXT_ATTR_NODETYPE);
				setNodeType(extStr,(NodeElement)targetObj);
			}
			else {
				String extStr = element.getAttribute(EXT_ATTR_LINETYPE);
				setLineType(extStr,(Connection)targetObj);
			}
			paletteNode.setTargetObj(targetObj);
			// 有关ICON的组织
			ImageDescriptor smallIcon = null;
			ImageDescriptor largeIcon = null;
			String smallString = element.getAttribute(EXT_ATTR_ICONSMALL);
			String largeString = element.getAttribute(EXT_ATTR_ICONLARGE);
			// Icons are looked up in the contributing plugin's bundle; an absent or empty
			// attribute leaves that icon null.
			if (smallString != null && smallString.length() > 0) {
				smallIcon = GefUiPlugin.imageDescriptorFromPlugin(
						paletteNode.getPluginId(), smallString);
			}
			if (largeString != null && largeString.length() > 0) {
				largeIcon = GefUiPlugin.imageDescriptorFromPlugin(
						paletteNode.getPluginId(), largeString);
			}
			paletteNode.setSmallIcon(smallIcon);
			paletteNode.setLargeIcon(largeIcon);
			// 有关DESCRIPTION的组织
			String desc = getAttribute(element, EXT_ATTR_DESC);
			paletteNode.setDesc(desc);
			// 设置GOUP
			if (EXT_PALETTE_ELEMENT_NAME.equals(extendName)) {
				String group = getAttribute(element,EXT_ATTR_GROUP);
				paletteNode.setGroup(group);
			}
			paletteList.add(paletteNode);
		} catch (Exception e) {
			e.printStackTrace();
			paletteList.add(paletteNode);
		}
	}
	
	/**
	 * Uses an exact, case-sensitive match: 'table' sets TABLE_LITERAL, but 'Table', an empty
	 * string or an unknown word leaves the node's current type unchanged.
	 */
	private void setNodeType(String type,NodeElement nodeElement){
		if (type!=null&&type.length()>0){
			if (type.equals(PARENT))nodeElement.setNodeType(TNodeType.PARENT_LITERAL);
			else if (type.equals(CHILD))nodeElement.setNodeType(TNodeType.CHILD_LITERAL);
			else if (type.equals(TABLE))nodeElement.setNodeType(TNodeType.TABLE_LITERAL);
			else if(type.equals(ATTRICOLUMN)) nodeElement.setNodeType(TNodeType.ATTRICOLUMN_LITERAL);
			else if(type.equals(OPERATIONCOLUMN)) nodeElement.setNodeType(TNodeType.OPERATIONCOLUMN_LITERAL);
			else if(type.equals(OTHERS)) nodeElement.setNodeType(TNodeType.OTHERS_LITERAL);
		}
	}

	/**
	 * Follows the same rule as setNodeType, applied to connection line types.
	 */
	private void setLineType(String type,Connection conn){
		if (type!=null&&type.length()>0){
			if (type.equals(REFERENCE))conn.setLineType(TLineType.REFERENCE_LITERAL);
			else if (type.equals(INHERITANCE))conn.setLineType(TLineType.INHERITANCE_LITERAL);
			else if (type.equals(NOTE))conn.setLineType(TLineType.NOTE_LITERAL);
			else if (type.equals(OTHERS))conn.setLineType(TLineType.OTHERS_LITERAL);
		}
	}
	
	/**
	 * Never returns null: absent and empty attributes both yield "".
	 */
	private String getAttribute(IConfigurationElement element,String attriId){
		String extStr = element.getAttribute(attriId);
		if (extStr != null && extStr.length() > 0) 
			return extStr;
		else  return "";
	}
	
	/**
	 * Builds the key by plain concatenation, e.g. plugin 'a.b' and name 'Table' give 'a.bTable';
	 * the key is null when either part is null.
	 */
	private String getPaletteKey(String pluginId, String name) {
		if (pluginId == null) {
			return null;
		}
		if (name == null) {
			return null;
		}
		return new StringBuilder(pluginId).append(name).toString();
	}
	
	private String getKey(String pluginId) {
		if (pluginId == null) {
			return null;
		}
		return pluginId;
	}
	
	/**
	 * Returns null when the plugin has no modelcreate element, its class could not be created, or
	 * the object is not a ModelCreationFactory; the three getters below follow the same pattern
	 * for their own tables.
	 */
	public ModelCreationFactory getModelCreateFactory(String pluginId) {
		if (pluginId != null) {
			String key = getKey(pluginId);
			Object modelCreateObj = modelCreateFactoryMap.get(key);
			if(modelCreateObj instanceof ModelCreationFactory)
				 return (ModelCreationFactory)modelCreateObj;
		}
		return null;
	}
	
    public AbstractGefModelParser getModelManager(String pluginId){
    	if (pluginId != null) {
			String key = getKey(pluginId);
			Object modelCreateObj = modelManagerCreateFactoryMap.get(key);
			if(modelCreateObj instanceof AbstractGefModelParser)
				 return (AbstractGefModelParser)modelCreateObj;
		}
		return null;
    }

	public ConnectionCheck getConnectionCheck(String pluginId){
		if (pluginId != null) {
			String key = getKey(pluginId);
			Object connectionCheck = connectionCheckMap.get(key);
			if(connectionCheck instanceof ConnectionCheck)
				 return (ConnectionCheck)connectionCheck;
		}
		return null;
	}
	
	public DiagramEditPartFactory getEditPartFactory(String pluginId) {
		if (pluginId != null) {
			String key = getKey(pluginId);
			Object editPartObj = editPartFactoryMap.get(key);
			if(editPartObj instanceof DiagramEditPartFactory)
				 return (DiagramEditPartFactory)editPartObj;
		}
		return null;
	}
	
	/**
	 * Delegates to the edit part factory registered for the editor's plugin id and returns null
	 * when that plugin has none.
	 */
	public NodeEditPart createNodeEditPart(AbstractGraphicalEditor editor, Element element) {
		ExtensionsReader extender = ExtensionsReader.getInstance();
		DiagramEditPartFactory factory = extender.getEditPartFactory(editor.getPluginId());
		if(factory != null)
			return factory.createNodeEditPart(editor, element);
		return null;
	}
	/**
	 * Configures the shared factory through createModelCreationFactory and returns a clone, so
	 * each caller gets its own copy holding the given target, while the stored instance keeps the
	 * last target set. Returns null if no factory exists or cloning is refused.
	 */
	public CreationFactory cloneModelCreationFactory(String pluginId,Object target) {
		try {
			ModelCreationFactory factory = (ModelCreationFactory)createModelCreationFactory(pluginId,target) ;
			if (factory == null)
				return null;
			return (CreationFactory)factory.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the one stored factory itself after setting its target and plugin id, so a later
	 * call for the same plugin overwrites the target seen by earlier callers.
	 */
	public CreationFactory createModelCreationFactory(String pluginId,Object target){
		ExtensionsReader extender = ExtensionsReader.getInstance();
		ModelCreationFactory factory = extender.getModelCreateFactory(pluginId);
		if(factory != null){
			factory.setTarget(target);
			factory.setPluginId(pluginId);
			return factory;
		}
		return null;
	}
	
	/**
	 * Builds a fresh list on each call, so callers may add to it (getAllPaletteNode does), but the
	 * PaletteNode objects in it are the stored ones.
	 */
	public List<PaletteNode> getPaletteEntryList(String pluginId) {
		ExtensionsReader extender = ExtensionsReader.getInstance();
		PaletteNode element;
		String key = null;
		List<PaletteNode> entryList = new ArrayList<PaletteNode>();
		for(Object obj : extender.paletteEntryList){
			if(obj instanceof PaletteNode){
				element = (PaletteNode)obj;
				key = extender.getPaletteKey(element.getPluginId(),element.getName());
				// This is a prefix test on pluginId+name, so a request for 'a.b' also matches
				// entries from a plugin named 'a.bc'.
				if(key.startsWith(pluginId))entryList.add(element);
			}
		}
		return entryList;
	}
	
	public List<StackPaletteNode> getStackEntryList(String pluginId) {
		ExtensionsReader extender = ExtensionsReader.getInstance();
		String key = null;
		List<StackPaletteNode> entryList = new ArrayList<StackPaletteNode>();
		for(StackPaletteNode stackNode : extender.stackEntryList){
			key = extender.getPaletteKey(stackNode.getPluginId(),stackNode.getName());
			if(key.startsWith(pluginId))
				entryList.add(stackNode);
		}
		return entryList;
	}

	public List<PaletteNode> getPaletteLineList(String pluginId) {
		ExtensionsReader extender = ExtensionsReader.getInstance();
		String key = null;
		List<PaletteNode> entryList = new ArrayList<PaletteNode>();
		for(PaletteNode el : extender.paletteLineList){
			key = extender.getPaletteKey(el.getPluginId(),el.getName());
			if(key.startsWith(pluginId))
				entryList.add(el);
		}
		return entryList;
	}
	
	/**
	 * Returns null when the plugin declared no propertyPath.
	 */
	public String getFilePath(String pluginId) {
		ExtensionsReader extender = ExtensionsReader.getInstance();
		return extender.modelPropertyMap.get(pluginId);
	}
	
	/**
	 * Returns the stored map itself when present, so changes to it persist; otherwise it returns a
	 * new empty map that is not stored.
	 */
	public HashMap<String, List<String>> getTeamNameMap(String pluginId) {
		ExtensionsReader extender = ExtensionsReader.getInstance();
		HashMap<String, List<String>> teamName = extender.teamNameMap
				.get(pluginId);
		return teamName == null ? new HashMap<String, List<String>>() : teamName;
	}
	
	/**
	 * The result is cached per plugin after a successful scan; when the plugin has no such node,
	 * each call scans the palette entries again.
	 */
	public NodeElement getAtriNode(String pluginId){
		if(nodeAttriMap.containsKey(pluginId))
			return nodeAttriMap.get(pluginId);
		getAttriAndOperNode(pluginId);
		return nodeAttriMap.containsKey(pluginId)?nodeAttriMap.get(pluginId):null;
	}
	
	/**
	 * Shares the scan with getAtriNode, so whichever method runs first fills both caches.
	 */
	public NodeElement getOperNode(String pluginId){
		if(nodeOperMap.containsKey(pluginId))
			return nodeOperMap.get(pluginId);
		getAttriAndOperNode(pluginId);
		if(nodeOperMap.containsKey(pluginId))
			return nodeOperMap.get(pluginId);
		else return null;
	}
	
	/**
	 * Creates and stores an empty list on first request, so the returned list is the stored one
	 * and items that callers add are kept per plugin.
	 */
	public  List<String> getLinkIdList(String pluginId){
		ExtensionsReader extender = ExtensionsReader.getInstance();
		if(extender.linkIdMap.get(pluginId)==null){
			List<String> list= new ArrayList<String>();
			extender.linkIdMap.put(pluginId,list);
			return list;
		}
		return extender.linkIdMap.get(pluginId);
	}
	
	/**
	 * Scans top-level and stacked palette entries of the plugin. Each attribute-column or
	 * operation-column target gets the palette name as both its name and its id, so the shared
	 * target object is changed. If several exist, the last one scanned is cached.
	 */
	private void getAttriAndOperNode(String pluginId){
		String name = null;
		NodeElement element = null;
		List<PaletteNode> nodeList = getAllPaletteNode(pluginId);
		for(Object obj : nodeList){
			PaletteNode list = (PaletteNode)obj;
			name = list.getName();
			element = (NodeElement)list.getTargetObj();
			// Entries whose creation failed have a null target and are skipped.
			if(element == null) continue;
			if(element.getNodeType()==TNodeType.ATTRICOLUMN_LITERAL){
				setNodeInfo(element,name);
				nodeAttriMap.put(pluginId,element);
			}
			else if(element.getNodeType() == TNodeType.OPERATIONCOLUMN_LITERAL){
				setNodeInfo(element, name);
				nodeOperMap.put(pluginId,element);
			}
		}
	}

	private void setNodeInfo(Object node, String name) {
		if(node instanceof Element){
			((Element)node).setName(name);
			((Element)node).setId(name);
		}
	}
	
	/**
	 * Lists top-level entries first, then the children of each stack in stack order; palette lines
	 * are not included.
	 */
	public static List<PaletteNode> getAllPaletteNode(String pluginId) {
		List<PaletteNode> nodeList = getInstance().getPaletteEntryList(pluginId);
		nodeList.addAll(initPaletteNodeList(getInstance().getStackEntryList(pluginId)));
		return nodeList;
	}
	
	/**
	 * Flattens each stack into its child entries and keeps any plain PaletteNode as it is.
	 */
	private static List<PaletteNode> initPaletteNodeList(List<StackPaletteNode> list){
		List<PaletteNode> afterInit = new ArrayList<PaletteNode>();
		for(Object obj : list) {
			if (obj instanceof StackPaletteNode) {
				afterInit.addAll(((StackPaletteNode) obj).getNodeList());
			} else if (obj instanceof PaletteNode) {
				afterInit.add((PaletteNode) obj);
			}
		}
		return afterInit;
	}
}
