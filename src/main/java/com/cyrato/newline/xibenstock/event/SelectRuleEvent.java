/*
 * Holds one ResdataBean from a rule list in a package-private field with a getter and setter; it
 * is null until set.
 */
package com.cyrato.newline.xibenstock.event;

import com.cyrato.newline.xibenstock.net.response.flow.RuleListDataResponse;

public class SelectRuleEvent {
    RuleListDataResponse.ResdataBean ruleDetail;

    public RuleListDataResponse.ResdataBean getRuleDetail() {
        return ruleDetail;
    }

    public void setRuleDetail(RuleListDataResponse.ResdataBean ruleDetail) {
        this.ruleDetail = ruleDetail;
    }
}
