/*
 * Single check that decides whether a rule holds against a knowledge manager, given the rule's
 * target, class type and values.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.graph.api.client.IKnowledgeManager;

import java.util.List;

public interface IRuleValidity {
	
	public boolean isValid(IKnowledgeManager knMng,
			String currentRuleTarget,
			String currentRuleClassType,
			List<String> ruleValue);

}
