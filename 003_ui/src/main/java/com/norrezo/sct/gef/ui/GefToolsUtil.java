/*
 * Builds the contents of a GEF palette from the entries that ExtensionsReader returns for a plugin
 * id. createToolPaletteContainer makes the fixed selection and marquee tools, then adds one
 * connection-creation tool per palette line. createNodesPaletteContainer sorts creation entries
 * into drawers keyed by each entry's group name. One map is shared across its steps, so plain
 * entries, stacks and the optional note for the same group all land in one drawer. Every entry
 * gets its factory from ExtensionsReader.cloneModelCreationFactory, and iniLinkId refills the list
 * ExtensionsReader holds for a key with the diagram's connection ids.
 */
package com.norrezo.sct.gef.ui;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Note;
import com.norrezo.sct.gef.core.TNodeType;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;
import com.norrezo.sct.gef.ui.extension.PaletteNode;
import com.norrezo.sct.gef.ui.extension.StackPaletteNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.PaletteStack;
import org.eclipse.gef.palette.PanningSelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Builds the GEF palette contents from the plugin extensions.
 *
 */
public class GefToolsUtil {
	
	/**
	 * Creates the tool group with selection, marquee and connection tools.
	 * @param palette
	 * @param pluginid
	 * @return  the tool group
	 */
	public static PaletteContainer createToolPaletteContainer(PaletteRoot palette, String pluginid) {
		PaletteGroup toolGroup = new PaletteGroup("tools"); //$NON-NLS-1$
		ToolEntry tool = new PanningSelectionToolEntry();
		toolGroup.add(tool);
		// The panning selection tool is registered as the palette's default entry, the one GEF
		// activates when no other tool is chosen.
		palette.setDefaultEntry(tool);
		toolGroup.add(new MarqueeToolEntry());

		// Add a separator
		toolGroup.add(new PaletteSeparator());
		// Each line is cast to PaletteNode inside the try, so a failed cast or any other exception
		// is printed and only that line is skipped.
		List<?> list = ExtensionsReader.getInstance().getPaletteLineList(pluginid);
		for (Object obj : list) {
			try {
				PaletteNode element = (PaletteNode)obj;
				String name = element.getName();
				Object targetObj = element.getTargetObj();
				// The plugin's connection icons are fallbacks, and each is replaced only when the
				// extension gives a non-null icon, so the small and large icons are chosen
				// independently.
				ImageDescriptor smallIcon = GefUiPluginImages.GEF_CONNECTION_16;
				ImageDescriptor largeIcon = GefUiPluginImages.GEF_CONNECTION_32;
				if(element.getSmallIcon() != null) {
					smallIcon = element.getSmallIcon();
				}
				if(element.getLargeIcon() != null) {
					largeIcon = element.getLargeIcon();
				}
				String desc = element.getDesc();
				GefToolsUtil.createEntryLine(toolGroup, name, desc, targetObj, smallIcon, largeIcon, pluginid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		return toolGroup;
	}
	
	/**
	 * Puts one creation entry, with no icons, into a drawer labelled template; the entry's
	 * template object is the given diagram itself.
	 */
	public static PaletteDrawer createTemplatePaletteContainer(Diagram diagram, String pluginid) {
		PaletteDrawer paletteDrawer = new PaletteDrawer("template"); //$NON-NLS-1$
		GefToolsUtil.createEntry(paletteDrawer, "name", "Template", diagram, 
												null, null, pluginid);
		
		return paletteDrawer;
	}
	

	/**
	 * Creates the node drawers.
	 * @param pluginid
	 * @return  the drawers
	 */
	public static List<PaletteDrawer> createNodesPaletteContainer(String pluginid, boolean isExistNote) {
		// Drawers are keyed by group name and created on demand by getPaletteDrawer, so every step
		// below that uses the same group fills the same drawer.
		Map<String, PaletteDrawer> map = new HashMap<String, PaletteDrawer>();
		
		GefToolsUtil.creatCommonPaletteContainer( pluginid, map);

		GefToolsUtil.creatStackPaletteContainer( pluginid, map);

		// The note always goes to the drawer keyed nodes, which is created here if no extension
		// entry used that group.
		if (isExistNote) {
			Note note = CoreFactory.eINSTANCE.createNote();
			note.setNodeType(TNodeType.NOTE_LITERAL);
			PaletteDrawer paletteDrawer = GefToolsUtil.getPaletteDrawer( map, "nodes");
			GefToolsUtil.createNoteEntry(paletteDrawer, "note",//$NON-NLS-1$
					"note", note, GefUiPluginImages.GEF_NOTE_16, 
					GefUiPluginImages.GEF_NOTE_32, pluginid);
		}
		
		GefToolsUtil.createTemplatesPaletteContainer(map, pluginid);
		
		List<PaletteDrawer> paletteDrawerList = new ArrayList<PaletteDrawer>();
		
		// The map is a HashMap, so the drawers come back in hash order, not in the order the
		// entries were read; with no entries and no note the list is empty.
		for (Object obj : map.values()) {
			PaletteDrawer element = (PaletteDrawer)obj;
			paletteDrawerList.add(element);
		}
		
		return paletteDrawerList;
	}
	

	/**
	 * Adds the plain palette entries to their group drawers.
	 * @param pluginid
	 * @param map
	 */
	private static void creatCommonPaletteContainer(String pluginid,
			Map<String, PaletteDrawer> map) {
		List<?> list = ExtensionsReader.getInstance().getPaletteEntryList(pluginid);
		for (Object obj : list) {
			try {
				if (obj instanceof PaletteNode) {
					PaletteNode element = (PaletteNode)obj;
					String group = element.getGroup();
					// The drawer is looked up, and created if needed, before the team-name check.
					// A group whose entries all carry a team name therefore still yields an empty
					// drawer.
					PaletteDrawer paletteDrawer = GefToolsUtil.getPaletteDrawer(map, group);
					// Only entries whose team name is null, empty or all whitespace are added
					// here.
					if (element.getTeamName() == null || element.getTeamName().trim().equals("")) {
						paletteDrawer.add(GefToolsUtil.getCreationToolEntryFromPaletteNode(element));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Adds the stacked palette entries to their group drawers.
	 * @param pluginid
	 * @param map 
	 */
	private static void creatStackPaletteContainer(String pluginid, Map<String, PaletteDrawer> map) {
		List<StackPaletteNode> stackEntrylist = ExtensionsReader.getInstance().getStackEntryList(pluginid);
		for (Object obj : stackEntrylist) {
			if (obj instanceof StackPaletteNode) {
				StackPaletteNode stackNode = (StackPaletteNode)obj;
				
				List<PaletteNode> nodeList = stackNode.getNodeList();
				// Each stack node gets one PaletteStack named after it, with an empty description
				// and no icon.
				PaletteStack marqueeStack = 
					new PaletteStack(stackNode.getName(), "", null); //$NON-NLS-1$
				PaletteDrawer paletteDrawer = null;
				// The drawer is reassigned for each qualifying member, so the stack goes into the
				// group of the last one; members in groups a, b, a put it in a. If no member
				// qualifies, paletteDrawer stays null, the stack is dropped and no drawer is
				// created for it.
				for (PaletteNode element : nodeList) {
					if (element.getTeamName() == null || element.getTeamName().trim().equals("")) {
						marqueeStack.add(GefToolsUtil.getCreationToolEntryFromPaletteNode(element));
						String group = element.getGroup();
						paletteDrawer = GefToolsUtil.getPaletteDrawer(map, group);
					}
				}
				
				if (paletteDrawer != null) {
					paletteDrawer.add(marqueeStack);
				}
			}
		}
	}
	
	private static void createTemplatesPaletteContainer(Map<String, PaletteDrawer> map, String pluginid) {
	}
	
	/**
	 * HashMap accepts a null key, so entries with a null group also share a single drawer.
	 */
	private static PaletteDrawer getPaletteDrawer(Map<String, PaletteDrawer> map, String key) {
		if (map.get(key) != null) {
			return map.get(key);
		} else {
			PaletteDrawer paletteDrawer = new PaletteDrawer(key);
			map.put(key, paletteDrawer);
			return paletteDrawer;
		}
	}
	
	/**
	 * Unlike tool lines, null icons pass straight through with no fallback, and the plugin id
	 * comes from the node rather than from the caller.
	 */
	private static CombinedTemplateCreationEntry getCreationToolEntryFromPaletteNode(PaletteNode element) {
		String name = element.getName();
		Object targetObj = element.getTargetObj();
		ImageDescriptor smallIcon = element.getSmallIcon();
		ImageDescriptor largeIcon = element.getLargeIcon();
		String desc = element.getDesc();
		String pluginid = element.getPluginId();
		return GefToolsUtil.createEntry(name, desc, targetObj,smallIcon, largeIcon, pluginid);
	}
	
	private static void createNoteEntry(PaletteDrawer paletteDrawer,
			String name, String comment, Object target,
			ImageDescriptor smallIcon, ImageDescriptor largeIcon, String pluginid) {
		GefToolsUtil.createEntry(paletteDrawer, name, comment,
				target, smallIcon, largeIcon, pluginid);
	}
	
	/**
	 * The target object serves as the entry's template, and its factory is the one
	 * ExtensionsReader clones for pluginid and target.
	 */
	private static CombinedTemplateCreationEntry createEntry(
			String name, String comment, Object target,ImageDescriptor smallIcon, 
			ImageDescriptor largeIcon, String pluginid) {
		CreationFactory factory = ExtensionsReader.getInstance().
				cloneModelCreationFactory(pluginid, target);
		CombinedTemplateCreationEntry creationEntry = new CombinedTemplateCreationEntry(
				name, comment, target, factory,smallIcon,	largeIcon);
		return creationEntry;
	}

	
	private static void createEntry(PaletteDrawer paletteDrawer,
			String name, String comment, Object target,ImageDescriptor smallIcon, 
			ImageDescriptor largeIcon, String pluginid) {
		paletteDrawer.add(createEntry(
				name, comment, target, smallIcon, largeIcon, pluginid));
	}	
	
	/**
	 * Connection tools get their factory the same way as node entries, but they are added to the
	 * tool group instead of a drawer.
	 */
	private static void createEntryLine(PaletteGroup toolGroup,
			String name, String comment, Object target,ImageDescriptor smallIcon, 
			ImageDescriptor largeIcon, String pluginid) {
		CreationFactory factory = ExtensionsReader.getInstance().
			cloneModelCreationFactory(pluginid, target);
		ConnectionCreationToolEntry creationEntry = new ConnectionCreationToolEntry(name, comment,
			factory, smallIcon, largeIcon);
		toolGroup.add(creationEntry);
	}
	
	/**
	 * Works by changing the list object returned for key: it is cleared, then filled with the id
	 * of every source connection of every node. A diagram with no nodes leaves the list empty.
	 */
	public static void iniLinkId(Diagram diagram, String key){
		List<String> list = ExtensionsReader.getInstance().getLinkIdList(key);
		list.clear();
		for(NodeElement node : diagram.getNodes()){
			for(Connection conn : node.getSourceConnections()){
				list.add(conn.getId());
			}
		}
	}
}
