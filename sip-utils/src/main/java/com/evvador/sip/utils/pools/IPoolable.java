/*
 * Pooled objects expose a status string that PoolManager tests against regular expressions.
 */
package com.evvador.sip.utils.pools;

public interface IPoolable {
	String getStatus();
}
