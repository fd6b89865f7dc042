package com.tordedex.commons.mybatis;

import com.baomidou.mybatisplus.extension.activerecord.Model;

/**
 * 基础模型 抽象类
 *
 * @param <T> 模型类
 */
public abstract class BaseModel<T extends BaseModel<T>> extends Model<T> {

    /**
     * 主键ID
     */
    private Long id;

    /**
     * 获取主键ID
     *
     * @return 主键ID
     */
    public Long getId() {
        return id;
    }

    /**
     * 设置主键ID
     *
     * @param id 主键ID
     */
    public void setId(Long id) {
        this.id = id;
    }
}
