package com.tordedex.commons.mybatis;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 基础数据传输对象 抽象类
 */
public abstract class BaseDto implements Serializable {

    /**
     * 判断DTO是否合法，由子类实现
     *
     * @return DTO合法返回true，否则返回false
     */
    public abstract boolean isValid();

    /**
     * DTO需要保证唯一性的字段
     *
     * @return 字段数组
     */
    public String[] uniqueFields() {
        return new String[0];
    }

    /**
     * DTO需要保证联合键唯一性的字段
     *
     * @return 字段数组
     */
    public String[] unionKeyFields() {
        return new String[0];
    }

    /**
     * 通过反射取Dto类属性名为id的id属性的值
     *
     * @return Dto的id属性值，不存在则返回null
     */
    public Long fetchId() {
        Long id = null;
        boolean accessible = false;
        Field idField = null;
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, so an id
            // declared on a superclass of the DTO is not found and the method returns null.
            idField = this.getClass().getDeclaredField("id");
            // The current accessibility is saved so the finally block can put it back whether the
            // read succeeds or fails.
            accessible = idField.isAccessible();
            idField.setAccessible(true);
            // The cast is outside the caught exceptions, so an id field that is not a Long throws
            // ClassCastException to the caller.
            id = (Long) idField.get(this);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        } finally {
            if (idField != null) {
                // idField is null only when lookup failed, and then there is no flag to restore.
                idField.setAccessible(accessible);
            }
        }
        return id;
    }

    /**
     * 校验Dto集合中所有Dto的合法性
     *
     * @param dtoList 数据传输对象集合
     * @param <Dto>   数据传输对象
     * @return 集合为空或集合中存在非法Dto返回false，否则返回true
     */
    public static <Dto extends BaseDto> boolean isValid(Collection<Dto> dtoList) {
        // Empty or null collections are rejected here, so this overload returns false for them.
        return isValid(dtoList, false);
    }

    /**
     * 校验Dto集合中所有Dto的合法性
     *
     * @param dtoList       数据传输对象集合
     * @param allowBlankSet 是否允许集合为空
     * @param <Dto>         数据传输对象
     * @return 不允许为空时集合为空，或集合中存在非法Dto返回false，否则返回true
     */
    public static <Dto extends BaseDto> boolean isValid(Collection<Dto> dtoList, boolean allowBlankSet) {
        // With allowBlankSet true, a null or empty collection skips the loop and returns true.
        if (!allowBlankSet && CollectionUtils.isEmpty(dtoList)) {
            return false;
        }
        for (Dto dto : CollectionUtils.emptyIfNull(dtoList)) {
            // Checking stops at the first invalid DTO, so isValid is not called on the elements
            // after it.
            if (!dto.isValid()) {
                return false;
            }
        }
        return true;
    }
}
