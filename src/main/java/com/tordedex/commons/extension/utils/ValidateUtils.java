package com.tordedex.commons.extension.utils;

/**
 * 校验工具
 */
public final class ValidateUtils {

    private ValidateUtils() {
    }

    /**
     * 校验id是否合法
     *
     * @param id 实体数据id
     * @return id不为空且大于0返回true，否则返回false
     */
    public static boolean idValid(Long id) {
        return id != null && id > 0;
    }
}
