/*
 * Thin wrappers over the JDK parse methods, with a boxed and a primitive variant for each type;
 * each throws whatever the JDK method throws for malformed text.
 */
package com.evvador.sip.basicutils;

public class PrimitiveConverter {

	//
	//  object conversion
	//
	public static Integer parseInteger(final String orig) {
		return Integer.parseInt(orig);
	}

	public static Long parseLong(final String orig) {
		return Long.parseLong(orig);
	}

	public static Double parseDouble(final String orig) {
		return Double.parseDouble(orig);
	}

	public static Float parseFloat(final String orig) {
		return Float.parseFloat(orig);
	}

	/**
	 * Never throws: any text other than "true" in any letter case, null included, gives false.
	 */
	public static Boolean parseBoolean(final String orig) {
		return Boolean.parseBoolean(orig);
	}

	/**
	 * Takes only the first character, so "abc" gives 'a' and an empty string throws
	 * StringIndexOutOfBoundsException.
	 */
	public static Character parseCharacter(final String orig) {
		return new Character(orig.charAt(0));
	}

	/**
	 * Short.parseShort accepts only -32768..32767, so "40000" throws NumberFormatException.
	 */
	public static Short parseShort(final String orig) {
		return Short.parseShort(orig);
	}

	public static Byte parseByte(final String orig) {
		return Byte.parseByte(orig);
	}

	//
	//  primitive conversion
	//
	public static int parseint(final String orig) {
		return Integer.parseInt(orig);
	}

	public static long parselong(final String orig) {
		return Long.parseLong(orig);
	}

	public static double parsedouble(final String orig) {
		return Double.parseDouble(orig);
	}

	public static float parsefloat(final String orig) {
		return Float.parseFloat(orig);
	}

	public static boolean parseboolean(final String orig) {
		return Boolean.parseBoolean(orig);
	}

	public static char parsechar(final String orig) {
		return orig.charAt(0);
	}

	public static short parseshort(final String orig) {
		return Short.parseShort(orig);
	}

	public static byte parsebyte(final String orig) {
		return Byte.parseByte(orig);
	}

}
