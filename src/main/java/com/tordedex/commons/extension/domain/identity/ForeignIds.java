package com.tordedex.commons.extension.domain.identity;

import java.util.Collection;

/**
 * 外键id集合：模型的属性名及一组id
 */
public class ForeignIds {

    private final String name;

    private final Collection<Long> ids;

    /**
     * 构造外键id集合
     *
     * @param name 模型属性名，如roleId
     * @param ids  外键id集合
     */
    public ForeignIds(String name, Collection<Long> ids) {
        this.name = name;
        this.ids = ids;
    }

    /**
     * 获取模型属性名
     *
     * @return 属性名
     */
    public String getName() {
        return name;
    }

    /**
     * 获取外键id集合
     *
     * @return 外键id集合
     */
    public Collection<Long> getIds() {
        return ids;
    }
}
