package com.zenvonex.official.util;

import com.zenvonex.basic.util.DeviceInfo;

/**
 * 应用与设备信息工具（版本号、系统版本、屏幕宽度、订单来源），与basic的DeviceInfo为同一工具
 */
public class AppUtil extends DeviceInfo {
}
