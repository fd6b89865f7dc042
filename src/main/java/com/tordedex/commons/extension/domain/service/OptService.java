/*
 * Creates an instance of a target class and copies the same-named bean properties of a source into
 * it. A VoProps whitelist can limit which target properties are filled.
 */
package com.tordedex.commons.extension.domain.service;

import com.tordedex.commons.extension.domain.VoProps;
import org.springframework.beans.BeanUtils;

import java.beans.PropertyDescriptor;
import java.util.Arrays;

/**
 * 对象转换服务，用于实体与视图对象等之间的转换，可由子类定制
 */
public class OptService {

    /**
     * 创建目标类的实例，并复制源对象的同名属性
     *
     * @param source      源对象
     * @param targetClass 目标类
     * @param voProps     需要复制的属性，为null时复制全部同名属性
     * @param <R>         目标类型
     * @return 目标对象，源对象为null时返回null
     */
    public <R> R convert(Object source, Class<R> targetClass, VoProps voProps) {
        if (source == null) {
            return null;
        }
        // instantiateClass needs a usable no-argument constructor on the target class.
        R target = BeanUtils.instantiateClass(targetClass);
        // The ignore list is every target property not named in voProps. For example, target
        // properties id, name and deptId with VoProps("name") ignore id and deptId, so only name
        // is copied.
        String[] ignoreProps = voProps == null ? new String[0] : Arrays.stream(BeanUtils.getPropertyDescriptors(targetClass))
                .map(PropertyDescriptor::getName)
                .filter(name -> !voProps.getProps().contains(name))
                .toArray(String[]::new);
        BeanUtils.copyProperties(source, target, ignoreProps);
        return target;
    }
}
