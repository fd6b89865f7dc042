package com.tordedex.commons.mybatis;

import java.io.Serializable;

/**
 * 基础视图对象 抽象类
 */
public abstract class BaseVo implements Serializable {
}
