/*
 * Checks PoolManager lending and waiting, and TransactionInfo branching, with test doubles. The
 * Factory numbers each object it makes as "idle:n", so a test can tell which object came back, and
 * Recorder logs each TransactionManager call so the whole order is compared as one string.
 */
package com.evvador.sip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import com.evvador.sip.basicutils.tx.OperationType;
import com.evvador.sip.basicutils.tx.TransactionManager;
import com.evvador.sip.utils.pools.IPoolable;
import com.evvador.sip.utils.pools.IPoolableObjectFactory;
import com.evvador.sip.utils.pools.PoolManager;
import com.evvador.sip.utils.tx.TransactionInfo;

public class PoolsTest {

	static class Conn implements IPoolable {
		String status;

		Conn(String status) {
			this.status = status;
		}

		public String getStatus() {
			return status;
		}
	}

	static class Factory implements IPoolableObjectFactory<Conn> {
		int made;

		public Conn create() {
			// Pre-increment, so the first object made is "idle:1".
			return new Conn("idle:" + (++made));
		}

		public void destroy(Conn obj) {
		}
	}

	static class Recorder implements TransactionManager {
		List<String> calls = new ArrayList<String>();

		public void startTransaction(OperationType operationType) {
			calls.add("start " + operationType);
		}

		public void validateTransaction() {
			calls.add("commit");
		}

		public void rollbackTransaction() {
			calls.add("rollback");
		}
	}

	@Test(timeout = 10000)
	public void pooledObjectIsReusedAndAFullPoolWaitsForARelease() throws Exception {
		// A limit of 2: a third borrow while two are lent must block.
		final PoolManager<Conn> pool = new PoolManager<Conn>(new Factory(), 2);
		Conn a = pool.borrow();
		pool.release(a);
		// A released object is lent again instead of a new one being made.
		assertSame(a, pool.borrow());
		Conn b = pool.borrow();

		final AtomicReference<Conn> third = new AtomicReference<Conn>();
		Thread waiter = new Thread() {
			public void run() {
				third.set(pool.borrow());
			}
		};
		waiter.start();
		// After 200 ms the thread is still blocked in borrow, since both objects of the pool are
		// lent.
		waiter.join(200);
		assertTrue("a full pool must wait", waiter.isAlive());
		pool.release(b);
		waiter.join(5000);
		// The object released by the main thread goes to the blocked borrower.
		assertSame(b, third.get());

		Recorder tx = new Recorder();
		TransactionInfo info = new TransactionInfo(tx);
		info.branch(OperationType.WRITE);
		info.branch(OperationType.READ);
		// Two branches need two converge calls; only the last returns true, and the log shows a
		// single start, for the outer WRITE, and a single commit.
		assertFalse(info.converge());
		assertTrue(info.converge());
		assertEquals("[start WRITE, commit]", tx.calls.toString());
	}

	@Test(timeout = 10000)
	public void borrowByPatternTakesAMatchingFreeObjectOrCreatesOne() {
		PoolManager<Conn> pool = new PoolManager<Conn>(new Factory(), 3);
		Conn one = pool.borrow(), two = pool.borrow();
		pool.release(one);
		pool.release(two);
		// The argument is matched as a pattern against getStatus: "idle:2" picks out two among the
		// free objects.
		assertSame(two, pool.borrow("idle:2"));
		// No free object matches, so a third one, "idle:3", is made within the limit of 3.
		assertEquals("idle:3", pool.borrow("busy.*").getStatus());
		assertSame(one, pool.borrow("idle:.*"));
	}

	@Test(timeout = 10000)
	public void transactionRollsBackAndNeverRaisesItsOperationType() {
		Recorder tx = new Recorder();
		TransactionInfo info = new TransactionInfo(tx);
		info.branch(OperationType.READ);
		try {
			info.branch(OperationType.WRITE);
			fail("a nested branch cannot raise READ to WRITE");
		} catch (RuntimeException expected) {
		}
		info.toBeRolledBack();
		try {
			info.branch(OperationType.READ);
			fail("a transaction to be rolled back refuses new branches");
		} catch (RuntimeException expected) {
		}
		// Three converge calls are needed before true, as many as the branch calls above, refused
		// ones included; the end is a rollback, not a commit.
		assertFalse(info.converge());
		assertFalse(info.converge());
		assertTrue(info.converge());
		assertEquals("[start READ, rollback]", tx.calls.toString());
	}
}
