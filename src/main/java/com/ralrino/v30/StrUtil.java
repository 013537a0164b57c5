package com.ralrino.v30;

/** isNotEmpty 与广告缓存的 StringUtils 相同 */
public class StrUtil extends com.jalmetix.v30.StringUtils {
}
