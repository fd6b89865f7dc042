package com.tordedex.commons.mybatis;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.tordedex.commons.extension.domain.VoProps;
import com.tordedex.commons.extension.domain.identity.ForeignId;
import com.tordedex.commons.extension.domain.identity.ForeignIds;
import com.tordedex.commons.extension.exception.BusinessException;
import com.tordedex.commons.extension.result.ResultCode;
import com.tordedex.commons.extension.utils.ValidateUtils;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * 基础业务处理接口 公共方法及自定义方法
 *
 * @param <T> 实体对象
 */
public interface BaseService<T extends BaseModel<T>> extends IService<T> {

    /**
     * 根据id获取VO
     *
     * @param id    主键ID
     * @param <Vo>  视图对象
     * @return 视图对象
     */
    <Vo extends BaseVo> Vo getVoById(Long id) throws BusinessException;

    /**
     * 根据id获取VO
     *
     * @param id     主键ID
     * @param voProps 视图对象属性
     * @param <Vo>   视图对象
     * @return 视图对象
     */
    <Vo extends BaseVo> Vo getVoById(Long id, VoProps voProps) throws BusinessException;

    /**
     * 根据条件获取VO
     *
     * @param queryWrapper 查询条件
     * @param <Vo>         视图对象
     * @return 视图对象
     */
    <Vo extends BaseVo> Vo getOneVo(Wrapper<T> queryWrapper) throws BusinessException;

    /**
     * 根据条件获取VO
     *
     * @param queryWrapper 查询条件
     * @param voProps      视图对象属性
     * @param <Vo>         视图对象
     * @return 视图对象
     */
    <Vo extends BaseVo> Vo getOneVo(Wrapper<T> queryWrapper, VoProps voProps) throws BusinessException;

    /**
     * 查询全部
     *
     * @param <Vo>         视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> List<Vo> listAllVo();

    /**
     * 查询全部
     *
     * @param voProps      视图对象属性
     * @param <Vo>         视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> List<Vo> listAllVo(VoProps voProps);

    /**
     * 根据id获取VO列表
     *
     * @param ids 主键ID列表
     * @param <Vo>   视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> List<Vo> listVoByIds(Collection<Long> ids);

    /**
     * 根据id获取VO列表
     *
     * @param ids 主键ID列表
     * @param voProps      视图对象属性
     * @param <Vo>   视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> List<Vo> listVoByIds(Collection<Long> ids, VoProps voProps);

    /**
     * 根据条件查询VO列表
     *
     * @param queryWrapper 查询条件
     * @param <Vo>         视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> List<Vo> listVo(Wrapper<T> queryWrapper);

    /**
     * 根据条件查询VO列表
     *
     * @param queryWrapper 查询条件
     * @param voProps 视图对象属性
     * @param <Vo>         视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> List<Vo> listVo(Wrapper<T> queryWrapper, VoProps voProps);

    /**
     * 分页查询
     *
     * @param page         分页
     * @param <Vo>         视图对象
     * @return 视图对象分页
     */
    <Vo extends BaseVo> IPage<Vo> pageVo(IPage<T> page);

    /**
     * 分页查询
     *
     * @param page         分页
     * @param voProps       视图对象属性
     * @param <Vo>         视图对象
     * @return 视图对象分页
     */
    <Vo extends BaseVo> IPage<Vo> pageVo(IPage<T> page, VoProps voProps);

    /**
     * 分页查询
     *
     * @param page         分页
     * @param queryWrapper 查询条件
     * @param <Vo>         视图对象
     * @return 视图对象分页
     */
    <Vo extends BaseVo> IPage<Vo> pageVo(IPage<T> page, Wrapper<T> queryWrapper);

    /**
     * 分页查询
     *
     * @param page         分页
     * @param queryWrapper 查询条件
     * @param <Vo>         视图对象
     * @param voProps       视图对象属性
     * @return 视图对象分页
     */
    <Vo extends BaseVo> IPage<Vo> pageVo(IPage<T> page, Wrapper<T> queryWrapper, VoProps voProps);

    /**
     * 保存DTO为模型对象
     *
     * @param dto 数据传输对象
     * @param <Dto> 数据传输对象
     * @return 是否保存成功
     */
    <Dto extends BaseDto> boolean saveDto(Dto dto) throws BusinessException;

    /**
     * 保存DTO为模型对象
     *
     * @param dto 数据传输对象
     * @return 返回数据库保存的实体对象
     */
    <Dto extends BaseDto> Optional<T> saveAndFlushDto(Dto dto) throws BusinessException;

    /**
     * 批量保存dto为模型对象
     *
     * @param dtoList DTO对象集合
     * @param <Dto>  数据传输对象
     * @return 是否保存成功
     */
    <Dto extends BaseDto> boolean saveBatchDto(Collection<Dto> dtoList) throws BusinessException;

    /**
     * 批量保存dto为模型对象
     *
     * @param dtoList  DTO对象集合
     * @param batchSize 每次保存的数量
     * @param <Dto>    数据传输对象
     * @return 是否保存成功
     */
    <Dto extends BaseDto> boolean saveBatchDto(Collection<Dto> dtoList, int batchSize) throws BusinessException;

    /**
     * 根据关联id集合批量保存
     *
     * @param foreignIdsList 关联id集合列表
     * @return 是否保存成功
     */
    boolean saveBatchDto(ForeignIds... foreignIdsList) throws BusinessException;

    /**
     * 根据外键id查询数据列表
     *
     * @param foreignIdList 外键id列表
     * @return 实体对象列表
     */
    List<T> list(ForeignId... foreignIdList) throws BusinessException;

    /**
     * 根据外键id查询数据列表
     *
     * @param foreignIdsList 外键id集合列表
     * @return 实体对象列表
     */
    List<T> list(ForeignIds... foreignIdsList) throws BusinessException;

    /**
     * 根据外键id查询数据列表
     *
     * @param foreignIdList 外键id列表
     * @param <Vo> 视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> List<Vo> listVo(ForeignId... foreignIdList) throws BusinessException;

    /**
     * 根据外键id查询数据列表
     *
     * @param voProps 视图对象属性
     * @param foreignIdList 外键id列表
     * @param <Vo> 视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> List<Vo> listVo(VoProps voProps, ForeignId... foreignIdList) throws BusinessException;

    /**
     * 根据外键id查询数据列表
     *
     * @param foreignIdsList 外键id集合列表
     * @param <Vo> 视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> List<Vo> listVo(ForeignIds... foreignIdsList) throws BusinessException;

    /**
     * 根据外键id查询数据列表
     *
     * @param voProps 视图对象属性
     * @param foreignIdsList 外键id集合列表
     * @param <Vo> 视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> List<Vo> listVo(VoProps voProps, ForeignIds... foreignIdsList) throws BusinessException;

    /**
     * 通过外键id进行计数
     *
     * @param foreignId 关联id
     * @return 计数结果
     */
    int count(ForeignId foreignId) throws BusinessException;

    /**
     * 通过外键id进行计数
     *
     * @param foreignIds 关联id集合
     * @return 计数结果
     */
    int count(ForeignIds foreignIds) throws BusinessException;

    /**
     * 校验id是否合法，不合法时抛出参数错误异常
     *
     * @param id 实体数据id
     */
    default void accessCheck(Long id) throws BusinessException {
        // Any id that ValidateUtils.idValid rejects stops the call here, so code after accessCheck
        // only runs with an id that passed the check. The method returns nothing; failure is
        // reported only by the exception.
        if (!ValidateUtils.idValid(id)) {
            // The exception carries PARAMS_ERROR, which marks a bad request parameter rather than
            // a missing record or a failed write.
            throw BusinessException.from(ResultCode.PARAMS_ERROR);
        }
    }
}
