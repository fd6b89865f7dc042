package com.tordedex.commons.extension.result;

import java.io.Serializable;

/**
 * 统一返回结果
 *
 * @param <T> 数据类型
 */
public class Result<T> implements Serializable {

    private final int code;

    private final String message;

    private final T data;

    /**
     * 构造返回结果
     *
     * @param code    结果码
     * @param message 结果信息
     * @param data    数据
     */
    public Result(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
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

    /**
     * 获取数据
     *
     * @return 数据
     */
    public T getData() {
        return data;
    }
}
