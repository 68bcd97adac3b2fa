/*
 * Small string cleanups that strip tabs, line breaks, the first line or a leading XML declaration;
 * a null input is returned as null.
 */
package com.evvador.sip.utils;

public class StringUtils {
	
	public static String removeTabs(String ris) {
		if (ris != null) {
			ris = ris.replace("\t","");
		}		
		return ris;		
	}	
	
	public static String removeCR(String ris) {
		if (ris != null) {
			ris = ris.replace("\r","");
			ris = ris.replace("\n","");
		}		
		return ris;		
	}	
	
	public static String removeFirstRow(String ris) {
		if (ris != null) {
			// Example: "a\nb\n" becomes "b"; text without a newline is only trimmed.
			ris = ris.replaceFirst(".*?\n", "").trim();
		}		
		return ris;	
	}
	
	public static String removeXMLDeclaration(String ris) {
		if (ris != null) {
			ris = ris.replaceFirst("\\<\\?xml .*?\\>", "").trim();
		}		
		return ris;	
	}
}
