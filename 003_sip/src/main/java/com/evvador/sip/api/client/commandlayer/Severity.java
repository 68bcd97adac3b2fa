package com.evvador.sip.api.client.commandlayer;

public enum Severity {
	
	/**
	 * Values rank ERROR 60 above WARNING 30 above OK 10, although they are declared in another
	 * order. UNSET is -1.
	 */
	OK(10), ERROR(60), WARNING(30), UNSET(-1);
	
	@Override
	public String toString() {
		switch (this) {
		case OK:
			return "OK";
		case ERROR:
			return "ERROR";
		case WARNING:
			return "WARNING";
		default:
		case UNSET:
			return "UNSET";
		}
	}
	
	private int value;
	private Severity(int v) {
		value = v;
	}
	
	public static Severity fromValue(int v){
		for(Severity c : Severity.values()){
			if(c.value == v){
				return c;
			}
		}
		throw new IllegalArgumentException(""+v);
	}
	
	/**
	 * Matches toString() names exactly and is case sensitive. A null or unknown name throws
	 * IllegalArgumentException.
	 */
	public static Severity fromValue(String v){
		for(Severity c : Severity.values()){
			if(c.toString().equals(v)){
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
	
	public int getIndex() {
		return value;
	}

}
