/*
 * Starts a DeviceFtpServer on a free local port with a temporary root directory, then drives
 * FtpClient against it. One test logs in, changes directory, lists, fetches a file and sends it
 * back; the other checks that a wrong password is refused. The listing assertion expects the
 * server to provide exactly one file, sample.cid, under configuration. Both tests share the one
 * server, which is started before the first test and stopped after the last.
 */
package com.norrezo.ftp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norrezo.stubs.ftp.DeviceFtpServer;

/** Against the device FTP stand-in on 127.0.0.1, as UploadFileDialog and DownloadFileDialog use the client. */
public class FtpClientTest {

	private static FtpServer server;

	private static File root;

	private static int port;

	@BeforeClass
	public static void startDevice() throws Exception {
		// Binding port 0 makes the operating system choose a free port; the socket is closed again
		// so the server can bind that port.
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		root = Files.createTempDirectory("device").toFile();
		server = DeviceFtpServer.start(port, root);
	}

	@AfterClass
	public static void stopDevice() {
		server.stop();
	}

	@Test
	public void fetchAndSendConfiguredFile() throws Exception {
		FtpClient client = new FtpClient("127.0.0.1", port);
		assertTrue(client.login("sgcc", "sgcc"));
		assertTrue(client.cd("/configuration"));
		List<FileEntry> files = client.fastList();
		assertEquals(1, files.size());
		assertEquals("sample.cid", files.get(0).getName());
		assertEquals(FileEntry.Type.FILE, files.get(0).getType());

		File local = File.createTempFile("fetched", ".cid");
		FileTask get = new FileTask();
		get.setSrcFile("sample.cid");
		get.setDstFile(local.getPath());
		client.getFiles(Collections.singletonList(get));
		assertTrue(get.isDone());
		// The fetched file must be the same size as the listing reported.
		assertEquals(files.get(0).getLength(), local.length());

		List<FileTask> put = new ArrayList<FileTask>();
		FileTask send = new FileTask();
		send.setSrcFile(local.getPath());
		send.setDstFile("configured.cid");
		put.add(send);
		client.putFiles(put);
		assertTrue(send.isDone());
		// The sent file lands in configuration under the server root because the client is still
		// in that working directory.
		assertTrue(new File(root, "configuration/configured.cid").exists());
		// Reads the sent file back through FtpConnect directly, overwriting the same local path.
		assertTrue(client.getFtpConnect().getFile("configured.cid", local.getPath()));
		client.logout();
		assertFalse(client.isLogin());
	}

	@Test
	public void wrongPasswordIsRefused() {
		FtpClient client = new FtpClient("127.0.0.1", port);
		// A refused login has already closed the connection, so isLogin and cd both report false.
		assertFalse(client.login("sgcc", "wrong"));
		assertFalse(client.isLogin());
		assertFalse(client.cd("/configuration"));
	}
}
