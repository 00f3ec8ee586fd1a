/*
 * Builds file-system path strings for the Eclipse install, a plugin bundle's root or an entry
 * inside it, a plugin's state folder and a workspace file, and deletes a directory tree. The
 * plugin-ID overloads look up the plugin and pass it to the Plugin overloads, returning null for
 * an unknown ID. Errors inside the Plugin overloads come back as an empty string.
 */
package com.norrezo.sct.gef.ui.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;

/**
 * 
 * 获取不同的路径
 * 
 */
public class PathUtil {
	//获取Eclipse的路径
	public static String getEclipseHome() throws IOException {
		String path = "";
		// toFileURL turns the install URL into a file: URL, and getFile keeps only its path part.
		path = FileLocator.toFileURL(Platform.getInstallLocation().getURL())
				.getFile();
		return path;
	}
	
	//获取插件的安装路径
	public static String pluginInstallPath(String pluginID) {
		Plugin plugin = Platform.getPlugin(pluginID);
		if (plugin == null)
			return null;
		return pluginInstallPath(plugin);
	}
	
	public static String pluginInstallPath(String pluginID, String subPath) {
		Plugin plugin = Platform.getPlugin(pluginID);
		if (plugin == null)
			return null;
		return pluginInstallPath(plugin, subPath);
	}

	//获取插件的安装路径
	public static String pluginInstallPath(Plugin plugin) {
		try {
			Bundle bundle = plugin.getBundle();
			URL starterURL = bundle.getEntry("/");
			String path = FileLocator.toFileURL(starterURL).getFile();
			return path;
		} catch (Exception e) {
			return "";
		}
	}
	
	//插件的安装路径
	public static String pluginInstallPath(Plugin plugin, String subPath) {
		try {
			// A null, ".", "/" or separator subPath means the bundle root, so the root lookup is
			// reused.
			if (subPath == null || ".".equals(subPath) || "/".equals(subPath) ||
					File.separator.equals(subPath)) {
				return pluginInstallPath(plugin);
			}
			Bundle bundle = plugin.getBundle();
			// Bundle entries always use forward slashes, so on Windows "icons\a.gif" becomes
			// "/icons/a.gif".
			URL starterURL = bundle.getEntry("/" + subPath.replace(File.separatorChar, '/'));
			// A missing entry gives an empty string, not null.
			if (starterURL == null)
				return "";
			String path = FileLocator.toFileURL(starterURL).getFile();
			// Turns the result back to the platform separator.
			path = path.replace('/', File.separatorChar);
			return path;
		} catch (Exception e) {
			return "";
		}
	}
	
	//获取插件所属元数据目录的路径
	public static String pluginMetadataPath(Plugin plugin, String subPath) {
		try {
			if (plugin == null)
				return null;
			String path = plugin.getStateLocation().toString();
			if (subPath == null || ".".equals(subPath) || "/".equals(subPath))
				return path;			
			// Example: on Windows, "cache/x.xml" becomes "cache\x.xml" and is added after a
			// separator.
			subPath = subPath.replace('/', File.separatorChar);
			return path + File.separator + subPath;
		} catch (Exception e) {
			return "";
		}
	}
	
	public static String getAbsolutePath(IFile file) {
		IProject project = file.getProject();
		String path = file.getFullPath().toOSString();
		String prjName = project.getName();
		// The full path is relative to the workspace and starts with the project name. For
		// example, "/demo/src/a.xml" has "/demo" (5 chars) plus the separator cut off, leaving
		// "src/a.xml", which is then joined to the project's folder on disk.
		if (path.startsWith(File.separator+prjName+File.separator)) {
			path = path.substring(("/"+prjName).length() + 1);
		}
		path = path.replace('/', File.separatorChar);
		String prjPath = project.getProject().getLocation().toOSString();
		path = prjPath + File.separator + path;
		return path;
	}
	
	//生成子文件或目录路径名
	public static String subPath(String parent, String subPath) {
		if (parent == null || subPath == null)
			return null;
		// Avoids a doubled separator: both "/out/" and "/out" with "a" give "/out/a".
		if (parent.endsWith(File.separator)) {
			return parent.concat(subPath);
		}
		return parent.concat(File.separator).concat(subPath);
	}
	
	//删除所有文件夹及子文件夹
	public static void deleteFolder(File outputFolder) {
		if (outputFolder == null || !outputFolder.exists())
			return;
		// Children are deleted first because File.delete does not remove a directory that is not
		// empty.
		if(!outputFolder.isFile()){ // 如果是目录
            File[] files = outputFolder.listFiles();
            // listFiles returns null on an I/O error, and then only the folder itself is tried.
            if (files != null) {
                for(int i=0;i<files.length;i++){
                	deleteFolder(files[i]); // 递规的方式删除文件夹
                }
            }
            outputFolder.delete();// 删除完里面所有内容
        }
        else{ // 如果是文件的话，直接删除
            outputFolder.delete();  
        }
	}
	
}
