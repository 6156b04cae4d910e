/*
 * Extends BaseUserResult rather than BaseAppResult, so the document types arrive in idType, not
 * results.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.account.entity.BaseUserResult;

import java.util.ArrayList;

/**
 * 证件类型返回数据
 */

public class PapersTypeResult extends BaseUserResult {
    public ArrayList<PapersType> idType;
}
