/*
 * Example entity with a name, a department id and a role id besides the inherited id. The property
 * names deptId and roleId are what ForeignId lookups and the uniqueness checks resolve to columns.
 */
package com.tordedex.commons.mybatis.example;

import com.tordedex.commons.mybatis.BaseModel;

/**
 * 示例模型：员工
 */
public class Staff extends BaseModel<Staff> {

    private String name;

    private Long deptId;

    private Long roleId;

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

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    @Override
    public String toString() {
        // The id is read through getId because the field is private in BaseModel.
        return "Staff{id=" + getId() + ", name=" + name + ", deptId=" + deptId + ", roleId=" + roleId + "}";
    }
}
