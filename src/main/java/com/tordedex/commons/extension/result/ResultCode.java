/*
 * Pairs each numeric result code with its message. Success is 0, parameter and uniqueness refusals
 * use the 1000s, and save and delete failures use the 2000s.
 */
package com.tordedex.commons.extension.result;

/**
 * 结果码 枚举
 */
public enum ResultCode {

    /**
     * 操作成功
     */
    SUCCESS(0, "操作成功"),

    /**
     * 参数错误
     */
    PARAMS_ERROR(1001, "参数错误"),

    /**
     * 数据已存在，违反唯一性约束
     */
    DATA_EXISTED(1002, "数据已存在"),

    /**
     * 保存失败
     */
    SAVE_FAIL(2001, "保存失败"),

    /**
     * 删除失败
     */
    DELETE_FAIL(2002, "删除失败");

    private final int code;

    private final String message;

    /**
     * Each constant fixes its code and message once, and both are final.
     */
    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 获取结果码
     *
     * @return 结果码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取结果信息
     *
     * @return 结果信息
     */
    public String getMessage() {
        return message;
    }
}
