/*
 * Unit of work with a logic() step and an identifying pid string.
 */
package com.evvador.sip.basicutils;

public interface ILogic {

	public void logic();
	
	public String getPid();
	
}
