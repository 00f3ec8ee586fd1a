/*
 * Starts the built product in its own Java process under a generated Equinox configuration, with
 * WorkbenchCheck as the application, then checks the report that process writes. config.ini is
 * built from the product's plugins folder, the result file is polled until it holds "done", and
 * the process is then killed before the assertions run.
 */
package com.norrezo.sct.tests.workbench;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;

import org.junit.Test;

/** Starts the built program, as product/sct.sh does, with WorkbenchCheck as the application. */
public class WorkbenchStartTest {

	@Test
	public void windowShowsEveryMenuActionAndTheNavigator() throws Exception {
		File product = new File(System.getProperty("sct.product"));
		File work = Files.createTempDirectory("sct-start").toFile();
		File config = new File(work, "configuration");
		config.mkdirs();
		StringBuilder bundles = new StringBuilder("reference:file:" + System.getProperty("sct.check.bundle"));
		for (File jar : new File(product, "plugins").listFiles()) {
			String name = jar.getName();
			// The framework jar is left out because it is the jar launched with -jar; jars whose
			// manifest lacks Bundle-SymbolicName are left out of osgi.bundles.
			if (name.startsWith("org.eclipse.osgi-") || !isBundle(jar))
				continue;
			String start = "";
			// These three bundles start at level 2, below the default level 4 set further down,
			// and core.runtime starts at that default level; every other bundle is listed without
			// a start mark.
			if (name.startsWith("org.apache.felix.scr-") || name.startsWith("org.eclipse.equinox.common-")
					|| name.startsWith("org.eclipse.equinox.event-"))
				start = "@2:start";
			else if (name.startsWith("org.eclipse.core.runtime-"))
				start = "@start";
			bundles.append(",reference:file:").append(jar.getAbsolutePath()).append(start);
		}
		Files.write(new File(config, "config.ini").toPath(), ("osgi.bundles=" + bundles
				+ "\nosgi.bundles.defaultStartLevel=4\n").getBytes(StandardCharsets.ISO_8859_1));
		File result = new File(work, "result.txt");
		Process p = new ProcessBuilder("java", "-Dsct.home=" + work, "-Dsct.check.result=" + result, "-jar",
				new File(product, "plugins/org.eclipse.osgi-3.20.0.jar").getPath(), "-configuration", config.getPath(),
				"-data", new File(work, "workspace").getPath(), "-application", "com.norrezo.sct.tests.workbench.check",
				"-consoleLog").inheritIO().start();
		List<String> lines = null;
		// Waits at most 180 one-second rounds, rereading the whole file each round because it may
		// still be partly written; stops once "done" is read, or once the process has ended
		// without creating the file.
		for (int i = 0; i < 180 && (lines == null || !lines.contains("done")); i++) {
			boolean ended = p.waitFor(1, TimeUnit.SECONDS);
			if (result.exists())
				lines = Files.readAllLines(result.toPath(), StandardCharsets.UTF_8);
			else if (ended)
				break;
		}
		// Kills the process even when it has already ended, so none is left behind.
		p.destroyForcibly();
		assertTrue("no report from the program", lines != null && lines.contains("done"));
		assertTrue(lines.toString(), lines.contains("window true"));
		assertTrue(lines.toString(), lines.contains("navigator true"));
		Set<String> items = new HashSet<String>();
		int actions = 0;
		for (String line : lines) {
			if (line.startsWith("item "))
				items.add(line.substring(5));
		}
		for (String line : lines) {
			if (line.startsWith("menuaction ")) {
				actions++;
				// substring(11) strips "menuaction " just as substring(5) strips "item ", so both
				// sides compare bare class names.
				assertTrue("not in the menus: " + line, items.contains(line.substring(11)));
			}
		}
		// A floor on the count, so a run that finds few action classes cannot pass.
		assertTrue(actions > 30);
	}

	private static boolean isBundle(File jar) throws Exception {
		JarFile file = new JarFile(jar);
		try {
			return file.getManifest() != null
					&& file.getManifest().getMainAttributes().getValue("Bundle-SymbolicName") != null;
		} finally {
			file.close();
		}
	}
}
