/*
 * Carries a check report's conclusion and advice, plus the user who checked and the user examined.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ReportCheckAdviceDTO implements Serializable {

    public String checkUsername; // 检查用户
    public String examUser; // 体检用户
    public String checkAdviceComment; // 检查结论,不是检察结论
    public String consentAdviceComment; // 检查建议
}
