package com.zenvonex.official.adapter;

/**
 * 无成员的空类
 */
class EmptyPlaceholder {
}
