/*
 * Factory that creates and disposes of pooled objects; PoolManager calls create to grow a pool.
 */
package com.evvador.sip.utils.pools;

public interface IPoolableObjectFactory<T extends IPoolable> {
	T create();
	
	void destroy(T obj);
}
