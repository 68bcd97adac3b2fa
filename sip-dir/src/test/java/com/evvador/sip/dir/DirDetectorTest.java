/*
 * Checks where DirDetector places its directories in three setups: a product descriptor found
 * below PProductHome with a profile, a descriptor named by PProductDescriptor alone, and SIP_HOME
 * alone. Descriptor entries use the ${ROOT}, ${PROFILE} and ${CID} macros, which the detector
 * expands. The second constructor argument decides whether directories are created.
 */
package com.evvador.sip.dir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class DirDetectorTest {

	@After
	public void clear() {
		// System properties last for the whole JVM, so without this one test's settings would
		// steer the next.
		System.clearProperty("SIP_HOME");
		System.clearProperty("PProductHome");
		System.clearProperty("PProfile");
		System.clearProperty("PProductDescriptor");
		// the descriptor read is kept for the JVM; forget it between tests
		DirDetector.productStructure = null;
	}

	@Test
	public void productDescriptorGivesTheDirectoriesWithItsMacros() throws Exception {
		File root = Files.createTempDirectory("product").toFile();
		// With root as PProductHome, PProfile p1 and component id "sip",
		// ${ROOT}/log/${PROFILE}/${CID} becomes root/log/p1/sip.
		File profiles = descriptor(root, "<productStructure><config>${ROOT}/conf/${PROFILE}</config>"
				+ "<lib><lib>${ROOT}/libs/${CID}</lib></lib><trace>${ROOT}/log/${PROFILE}/${CID}</trace>"
				+ "<persistentData>${ROOT}/store</persistentData></productStructure>").getParentFile();
		System.setProperty("PProductHome", root.getPath());
		// This is set only to show that the product home wins over SIP_HOME for the root.
		System.setProperty("SIP_HOME", new File(root, "ignored").getPath());
		System.setProperty("PProfile", "p1");

		DirDetector d = new DirDetector("sip", true);
		assertEquals(root, d.getRootDir());
		assertEquals(new File(root, "conf/p1"), d.getCfgDir());
		assertEquals(new File(root, "libs/sip"), d.getLibsDir());
		assertEquals(new File(root, "log/p1/sip"), d.getTraceDir());
		assertEquals(new File(root, "store"), d.getPersistentDataDir());
		// what the descriptor leaves out falls back below the root
		assertEquals(new File(root, "temp"), d.getVolatileDataDir());
		// The profiles directory is the one that holds the descriptor.
		assertEquals(profiles, d.getProfilesDir());
		// create makes data, temp and trace only
		assertTrue(d.getTraceDir().isDirectory() && d.getPersistentDataDir().isDirectory()
				&& d.getVolatileDataDir().isDirectory());
		assertFalse(d.getCfgDir().exists());
	}

	/** Writes root/profiles/pproduct-descriptor.xml. */
	private static File descriptor(File root, String xml) throws Exception {
		// The first test finds the file here from PProductHome alone, so this path below the home
		// is where DirDetector looks.
		File f = new File(root, "profiles/pproduct-descriptor.xml");
		f.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(f);
		try {
			out.write(xml.getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return f;
	}

	@Test
	public void productDescriptorAloneResolvesEveryRootEntryBelowItsHome() throws Exception {
		File root = Files.createTempDirectory("product").toFile();
		File f = descriptor(root, "<productStructure><binEnviromentDependent>${ROOT}/b</binEnviromentDependent>"
				+ "<config>${ROOT}/c</config><dependencies><lib>${ROOT}/d</lib></dependencies><lib><lib>${ROOT}/l</lib></lib>"
				+ "<persistentData>${ROOT}/p</persistentData><trace>${ROOT}/t</trace><volatileData>${ROOT}/v</volatileData>"
				+ "</productStructure>");
		System.setProperty("PProductDescriptor", f.getPath());

		// No PProductHome is set, yet the root comes out as the directory two levels above the
		// descriptor file.
		DirDetector d = new DirDetector("sip", false);
		assertEquals(root, d.getRootDir());
		assertEquals(new File(root, "b"), d.getBinDir());
		assertEquals(new File(root, "c"), d.getCfgDir());
		assertEquals(new File(root, "d"), d.getDependenciesDir());
		assertEquals(new File(root, "l"), d.getLibsDir());
		assertEquals(new File(root, "p"), d.getPersistentDataDir());
		assertEquals(new File(root, "t"), d.getTraceDir());
		assertEquals(new File(root, "v"), d.getVolatileDataDir());
	}

	@Test
	public void sipHomeGivesTheDefaultDirectories() throws Exception {
		File home = Files.createTempDirectory("sip-home").toFile();
		System.setProperty("SIP_HOME", home.getPath());

		// Without a descriptor, every directory is a fixed child of SIP_HOME, and false leaves
		// trace uncreated.
		DirDetector d = new DirDetector("sip", false);
		assertEquals(home, d.getRootDir());
		assertEquals(new File(home, "cfg"), d.getCfgDir());
		assertEquals(new File(home, "data"), d.getPersistentDataDir());
		assertEquals(new File(home, "trace"), d.getTraceDir());
		assertEquals(new File(home, "temp"), d.getVolatileDataDir());
		assertEquals(new File(home, "lib"), d.getLibsDir());
		assertFalse(d.getTraceDir().exists());
	}
}
