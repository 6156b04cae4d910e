/*
 * Serializable advice texts together with the two user names attached to them.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ReportCheckAdvice implements Serializable{
	public String checkAdviceComment;
	public String checkUsername;
	public String consentAdviceComment;
	public String examUser;
}
