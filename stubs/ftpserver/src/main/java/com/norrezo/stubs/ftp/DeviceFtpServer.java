/*
 * Stand-in (stubs/): the FTP server of an IED, the host that the device-transfer jobs (UploadFileDialog,
 * DownloadFileDialog, FtpEditorImplementor) talk to. It runs Apache FtpServer on 127.0.0.1 with the
 * device's account sgcc/sgcc and a /configuration folder holding a sample .cid. Not part of the program.
 *
 * Start:  java -cp 'stubs/ftpserver/target/*:stubs/ftpserver/target/lib/*' com.norrezo.stubs.ftp.DeviceFtpServer [port] [root]
 * (port 21 by default, which needs root rights; root folder: a new temp folder by default)
 */
package com.norrezo.stubs.ftp;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class DeviceFtpServer {

	public static final String USER = "sgcc";

	public static final String PASSWORD = "sgcc";

	/** Starts the server on 127.0.0.1:port over root, which gets a configuration/sample.cid. */
	public static FtpServer start(int port, File root) throws Exception {
		File config = new File(root, "configuration");
		config.mkdirs();
		InputStream in = DeviceFtpServer.class.getResourceAsStream("sample.cid");
		try {
			Files.copy(in, new File(config, "sample.cid").toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		serverFactory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(root.getAbsolutePath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		serverFactory.getUserManager().save(user);
		FtpServer server = serverFactory.createServer();
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 21;
		File root = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("device-ftp").toFile();
		start(port, root);
		System.out.println("device FTP server on 127.0.0.1:" + port + ", user " + USER + ", root " + root);
	}
}
