package com.tordedex.commons.extension.domain.identity;

/**
 * 外键id：模型的属性名及一个id
 */
public class ForeignId {

    private final String name;

    private final Long id;

    /**
     * 构造外键id
     *
     * @param name 模型属性名，如roleId
     * @param id   外键id
     */
    public ForeignId(String name, Long id) {
        this.name = name;
        this.id = id;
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
     * 获取外键id
     *
     * @return 外键id
     */
    public Long getId() {
        return id;
    }
}
