/*
 * A checked exception that carries a ResultCode and takes its message from that code, so catchers
 * can read back which code refused the call.
 */
package com.tordedex.commons.extension.exception;

import com.tordedex.commons.extension.result.ResultCode;

/**
 * 业务异常，携带结果码
 */
public class BusinessException extends Exception {

    private final ResultCode resultCode;

    /**
     * 构造业务异常，异常信息为结果码的信息
     *
     * @param resultCode 结果码
     */
    public BusinessException(ResultCode resultCode) {
        // resultCode must not be null, because its message is read here before the field is set.
        super(resultCode.getMessage());
        this.resultCode = resultCode;
    }

    /**
     * 根据结果码创建业务异常
     *
     * @param resultCode 结果码
     * @return 业务异常
     */
    public static BusinessException from(ResultCode resultCode) {
        return new BusinessException(resultCode);
    }

    /**
     * 获取结果码
     *
     * @return 结果码
     */
    public ResultCode getResultCode() {
        return resultCode;
    }
}
