package com.zenvonex.official.util;

/**
 * 文件工具，与basic的FileUtils为同一工具
 */
public class FileUtils extends com.zenvonex.basic.util.FileUtils {
}
