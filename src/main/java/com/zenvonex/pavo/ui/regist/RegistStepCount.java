/*
 * Lists the three registration steps in page order; toString returns each step's display title.
 */
package com.zenvonex.pavo.ui.regist;

/**
 * Description: regist step count enum
 */
public enum RegistStepCount {
    FIRST("验证手机号"),
    SECOND("完成注册"),
    LAST("完善个人信息")
    ;

    private String text;

    RegistStepCount(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
