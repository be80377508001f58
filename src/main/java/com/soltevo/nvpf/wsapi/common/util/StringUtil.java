package com.soltevo.nvpf.wsapi.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StringUtil {

	// Make the class non-instantiable
	private StringUtil() {
	}

	/**
	 * Checks if a string has a value (not NULL, "" or whitespace).
	 * 
	 * @param s
	 *            the input string
	 * @return <code>true</code> if the string has a value, otherwise it returns
	 *         <code>false</code>
	 */
	public static boolean notEmptyOrNull(String s) {
		// Whitespace-only strings count as empty because trim removes them first.
		return s != null && s.trim().length() > 0;
	}

	/**
	 * Checks if a string is NULL or empty ("" or whitespace).
	 * 
	 * @param s
	 *            the input string
	 * @return <code>true</code> if the string is either NULL or empty.
	 *         otherwise it returns <code>false</code>
	 */
	public static boolean emptyOrNull(String s) {
		return !notEmptyOrNull(s);
	}

	/**
	 * Keeps one entry per stack frame; the message and cause are not included.
	 */
	public static List<String> stackTraceToString(Exception ex) {
		List<String> exList = new ArrayList<String>();
		for (StackTraceElement element: ex.getStackTrace()){
			exList.add(element.toString());
		}
		return exList;
	}

	/**
	 * Joins with ", ", so [a, b, c] gives "a, b, c". A null or empty collection throws, and null
	 * elements appear as "null".
	 */
	public static String concatStrings(Collection<String> stringList) {
		if (stringList == null || stringList.isEmpty()) {
			throw new IllegalArgumentException("Empty string collection.");
		}
		String[] strArray = new String[stringList.size()];
		strArray = stringList.toArray(strArray);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strArray.length; i++) {						
			sb.append(strArray[i]);
			if (i < strArray.length-1){
				sb.append(", ");
			}
		}		
		return sb.toString();
	}

}
