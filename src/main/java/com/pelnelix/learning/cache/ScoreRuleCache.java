/*
 * Builds scoring rules from four parallel resource arrays (ids, names, aliases and values) once,
 * on first use of the class. The rules are kept in a map keyed by the rule id as a string. getRule
 * converts its int argument the same way before the lookup, so id 3 is found under "3".
 */
package com.pelnelix.learning.cache;

import android.content.res.Resources;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.MyApp;
import com.pelnelix.learning.entity.ScoreRule;

import java.util.HashMap;

/**
 * 学习积分规则管理器
 */
public final class ScoreRuleCache {
  private static ScoreRuleCache instance = new ScoreRuleCache();

  private HashMap rulesById = new HashMap();
  private ScoreRule rule;

  private void loadRules() {
    if (rulesById == null)
      rulesById = new HashMap();
    else
      rulesById.clear();

    Resources resources = MyApp.getAppContext().getResources();

    int[] ruleIdArray = resources.getIntArray(R.array.score_rule_id_list);
    String[] ruleNameArray = resources.getStringArray(R.array.score_rule_name_list);
    String[] ruleTypeArray = resources.getStringArray(R.array.score_rule_alias_list);
    int[] ruleValueArray = resources.getIntArray(R.array.score_rule_value_list);

    // The four arrays are matched by index, so any length mismatch leaves the just-cleared map
    // empty instead of pairing wrong entries.
    if (ruleIdArray.length != ruleNameArray.length || ruleNameArray.length != ruleTypeArray.length
            || ruleTypeArray.length != ruleValueArray.length)
      return;

    for (int i = 0; i < ruleIdArray.length; i++) {
      rule = new ScoreRule();
      rule.setType(ruleIdArray[i]);
      rule.setName(ruleNameArray[i]);
      rule.setDescription(ruleTypeArray[i]);
      // A value of exactly 100 becomes a weight of 0.1; any other value is used as is, for example
      // 5 gives 5.0.
      rule.setWeight(ruleValueArray[i] == 100 ? 0.1 : ruleValueArray[i]);

      // A repeated id in the resource list replaces the rule stored earlier under that id.
      rulesById.put(String.valueOf(rule.getType()), rule);
    }
  }

  public static ScoreRuleCache getInstance() {
    return ScoreRuleCache.instance;
  }

  private ScoreRuleCache() {
    loadRules();
  }

  public final ScoreRule getRule(int id) {
    return (ScoreRule) rulesById.get(String.valueOf(id));
  }

}
