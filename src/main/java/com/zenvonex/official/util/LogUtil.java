package com.zenvonex.official.util;

/**
 * 日志工具，与LeafLogger为同一工具
 */
public class LogUtil extends LeafLogger {
}
