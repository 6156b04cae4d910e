package com.zenvonex.official.entity;

/**
 * 获取sessionId的返回结果，与basic的SessionidResult相同（results为sessionId列表）
 */
public class SessionidResult extends com.zenvonex.basic.entity.SessionidResult {
}
