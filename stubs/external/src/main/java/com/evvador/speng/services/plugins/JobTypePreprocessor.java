/*
 * Stand-in for the job input check of the maker's script engine (not in the tree).
 */
package com.evvador.speng.services.plugins;

import java.util.List;
import java.util.Map;

public interface JobTypePreprocessor {

	/**
	 * The errors found in a job's input, or null when there are none.
	 */
	List<String> checkJobInput(Map<String, String> input);
}
