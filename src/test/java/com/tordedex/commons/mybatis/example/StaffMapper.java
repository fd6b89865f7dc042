package com.tordedex.commons.mybatis.example;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.apache.ibatis.annotations.Mapper;

/**
 * 示例Mapper：员工
 */
@Mapper
public interface StaffMapper extends BaseMapper<Staff> {
}
