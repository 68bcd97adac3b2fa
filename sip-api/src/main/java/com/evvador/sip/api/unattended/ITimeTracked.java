package com.evvador.sip.api.unattended;

/**
 * Life-cycle timestamps of a tracked entity, each a long with a setter.
 */
public interface ITimeTracked {
	/**
	 * The time at which the entity was created/persisted
	 * 
	 */
	public long getCreationTime();

	public void setCreationTime(long value);

	/**
	 * The time at which the entity was last updated since it was created/persisted.
	 * different than last access
	 * 
	 */
	public long getLastUpdateTime();

	public void setLastUpdateTime(long value);

	/**
	 * Kept apart from the last update time described above.
	 */
	public long getLastAccessedTime();

	public void setLastAccessedTime(long value);

	/**
	 * The time at which the entity will be terminated and removed from persistence
	 * 
	 */
	public long getTerminationTime();

	public void setTerminationTime(long value);
}
