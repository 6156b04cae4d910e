/*
 * Parses Alipay's synchronous result string. It splits on ';' and pulls the text between key={ and
 * the last } for resultStatus, result and memo. Keys that never appear stay null.
 */
package com.zenvonex.official.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝同步返回结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class AlipayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			// resultStatus must be tested before result, because "resultStatus" also starts with
			// "result" and would otherwise be stored under result.
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = getValue(resultParam, "result");
			} else if (resultParam.startsWith("memo")) {
				memo = getValue(resultParam, "memo");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		int end = content.lastIndexOf("}");
		// A missing prefix, or no closing brace after it, gives "". For "resultStatus={9000}" the
		// prefix length is 14 and end is 18, so substring(14, 18) returns "9000".
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return content.substring(start + prefix.length(), end);
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	/**
	 * 结果码：9000 成功，8000 处理中，6001 取消
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
