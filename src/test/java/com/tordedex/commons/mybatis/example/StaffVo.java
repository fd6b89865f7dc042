/*
 * Mutable view of a staff member that exposes id, name and department but not roleId, with
 * getters, setters and a readable toString.
 */
package com.tordedex.commons.mybatis.example;

import com.tordedex.commons.mybatis.BaseVo;

/**
 * 示例视图对象：员工
 */
public class StaffVo extends BaseVo {

    private Long id;

    private String name;

    private Long deptId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, because string concatenation turns null into that
        // word.
        return "StaffVo{id=" + id + ", name=" + name + ", deptId=" + deptId + "}";
    }
}
