/*
 * Gives JPush alias calls a callback that ignores the returned code, alias and tags.
 */
package com.zenvonex.official.account;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

	/**
	 * 空的TagAliasCallback
	 *
	 */
	final class NoOpAliasCallback implements TagAliasCallback {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
		}
	}
