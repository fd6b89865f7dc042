/*
 * Holds the view-object property names that a conversion fills, leaving every other property null.
 */
package com.tordedex.commons.extension.domain;

import java.util.Set;

/**
 * 视图对象属性，转换时只填充其中列出的属性，其余属性保持为null
 */
public class VoProps {

    private final Set<String> props;

    /**
     * 构造视图对象属性
     *
     * @param props 需要填充的视图对象属性名
     */
    public VoProps(String... props) {
        // Set.of refuses duplicate or null names by throwing.
        this.props = Set.of(props);
    }

    /**
     * 获取需要填充的视图对象属性名
     *
     * @return 属性名集合
     */
    public Set<String> getProps() {
        return props;
    }
}
