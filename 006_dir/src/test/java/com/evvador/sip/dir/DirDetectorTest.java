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
		System.clearProperty("SIP_HOME");
		System.clearProperty("PProductHome");
		System.clearProperty("PProfile");
		// the descriptor read is kept for the JVM; forget it between tests
		DirDetector.productStructure = null;
	}

	@Test
	public void productDescriptorGivesTheDirectoriesWithItsMacros() throws Exception {
		File root = Files.createTempDirectory("product").toFile();
		File profiles = new File(root, "profiles");
		profiles.mkdirs();
		OutputStream out = new FileOutputStream(new File(profiles, "pproduct-descriptor.xml"));
		try {
			out.write(("<productStructure><config>${ROOT}/conf/${PROFILE}</config>"
					+ "<lib><lib>${ROOT}/libs/${CID}</lib></lib><trace>${ROOT}/log/${PROFILE}/${CID}</trace>"
					+ "<persistentData>${ROOT}/store</persistentData></productStructure>").getBytes("UTF-8"));
		} finally {
			out.close();
		}
		System.setProperty("PProductHome", root.getPath());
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
		assertEquals(profiles, d.getProfilesDir());
		// create makes data, temp and trace only
		assertTrue(d.getTraceDir().isDirectory() && d.getPersistentDataDir().isDirectory()
				&& d.getVolatileDataDir().isDirectory());
		assertFalse(d.getCfgDir().exists());
	}

	@Test
	public void sipHomeGivesTheDefaultDirectories() throws Exception {
		File home = Files.createTempDirectory("sip-home").toFile();
		System.setProperty("SIP_HOME", home.getPath());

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
