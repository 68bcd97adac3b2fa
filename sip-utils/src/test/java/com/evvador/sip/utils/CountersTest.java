/*
 * Checks that CounterUtils and IDUtils keep their state in files under a data dir: counterFile.dat
 * holds the last counter value as a long, and ids.dat holds properties from each key to its id.
 * The class-level TemporaryFolder and @BeforeClass give both singleton-based tests one dataDir.
 * The restart tests build plain instances on folders of their own, and the last test swaps
 * IDUtils.singleton out and back around its check.
 */
package com.evvador.sip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CounterUtils and IDUtils keep the first data dir of the JVM, so the singletons share one dir here.
 */
public class CountersTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static File dataDir;

	@BeforeClass
	public static void dataDir() throws Exception {
		dataDir = tmp.newFolder();
	}

	@Test(timeout = 10000)
	public void countersAndIdsArePersistedInTheDataDir() throws Exception {
		CounterUtils counter = CounterUtils.getInstance(dataDir);
		// The singleton may already have counted in this JVM, so only steps are checked: if first
		// is 5, the next get gives 6 and the file holds 6.
		long first = counter.get();
		assertEquals(first + 1, counter.get());
		DataInputStream in = new DataInputStream(new FileInputStream(new File(dataDir, "counterFile.dat")));
		try {
			assertEquals(first + 1, in.readLong());
		} finally {
			in.close();
		}

		IDUtils ids = IDUtils.getInstance(dataDir);
		assertFalse(ids.alreadyChosen("node"));
		String id = ids.getOnce("node");
		assertTrue(ids.alreadyChosen("node"));
		assertEquals(id, FileUtils.readProperties(new File(dataDir, "ids.dat")).getProperty("node"));
	}

	@Test(timeout = 10000)
	public void counterSurvivesARestart() throws Exception {
		File ownDir = tmp.newFolder();
		// A plain instance on a fresh folder starts from nothing, so its first get gives 1.
		CounterUtils before = new CounterUtils();
		before.init(ownDir);
		assertEquals(1, before.get());
		assertEquals(2, before.get());

		CounterUtils restarted = new CounterUtils();
		restarted.init(ownDir);
		// The second instance reads 2 from the file left by the first and carries on with 3.
		assertEquals(3, restarted.get());
	}

	@Test(timeout = 10000)
	public void idIsGivenOncePerKeyAcrossARestart() throws Exception {
		IDUtils ids = IDUtils.getInstance(dataDir);
		String id = ids.getOnce("a");
		assertEquals(id, ids.getOnce("a"));
		assertNotEquals(id, ids.getOnce("b"));
		// A new instance on the same dir reads ids.dat, so it returns the id already stored for
		// "a".
		assertEquals(id, new IDUtils(dataDir).getOnce("a"));
	}

	@Test(timeout = 10000)
	public void instanceMadeBeforeTheSingletonGivesIds() throws Exception {
		IDUtils kept = IDUtils.singleton;
		// With no singleton set, a directly built instance must still give one id per key; the
		// finally block puts the old singleton back for the other tests of the JVM.
		IDUtils.singleton = null;
		try {
			IDUtils ids = new IDUtils(tmp.newFolder());
			assertEquals(ids.getOnce("a"), ids.getOnce("a"));
		} finally {
			IDUtils.singleton = kept;
		}
	}
}
