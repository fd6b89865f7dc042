package com.tordedex.commons.mybatis;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.tordedex.commons.extension.domain.VoProps;
import com.tordedex.commons.extension.domain.identity.ForeignId;
import com.tordedex.commons.extension.domain.identity.ForeignIds;
import com.tordedex.commons.extension.exception.BusinessException;
import com.tordedex.commons.extension.result.Result;

import java.util.Collection;
import java.util.List;

/**
 * 基础业务处理接口 公共方法及自定义方法统一返回Result对象
 *
 * @param <T> 实体对象
 */
public interface BaseResultService<T extends BaseModel<T>> extends BaseService<T> {

    /**
     * 根据id查询
     *
     * @param id id
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<Vo> resultById(Long id) throws BusinessException;

    /**
     * 根据id查询
     *
     * @param id id
     * @param voProps 视图对象属性
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<Vo> resultById(Long id, VoProps voProps) throws BusinessException;

    /**
     * 根据条件查询
     *
     * @param queryWrapper 查询条件
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<Vo> resultOne(Wrapper<T> queryWrapper) throws BusinessException;

    /**
     * 根据条件查询
     *
     * @param queryWrapper 查询条件
     * @param voProps 视图对象属性
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<Vo> resultOne(Wrapper<T> queryWrapper, VoProps voProps) throws BusinessException;

    /**
     * 查询全部
     *
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<List<Vo>> resultListAll();

    /**
     * 查询全部
     *
     * @param voProps 视图对象属性
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<List<Vo>> resultListAll(VoProps voProps);

    /**
     * 批量根据id查询
     *
     * @param ids id列表
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<List<Vo>> resultListByIds(Collection<Long> ids);

    /**
     * 批量根据id查询
     *
     * @param ids id列表
     * @param voProps 视图对象属性
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<List<Vo>> resultListByIds(Collection<Long> ids, VoProps voProps);

    /**
     * 根据条件查询
     *
     * @param queryWrapper 查询条件
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<List<Vo>> resultList(Wrapper<T> queryWrapper);

    /**
     * 根据条件查询
     *
     * @param queryWrapper 查询条件
     * @param voProps 视图对象属性
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<List<Vo>> resultList(Wrapper<T> queryWrapper, VoProps voProps);

    /**
     * 分页查询全部
     *
     * @param page 分页
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<IPage<Vo>> resultPage(IPage<T> page);

    /**
     * 分页查询全部
     *
     * @param page 分页
     * @param voProps 视图对象属性
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<IPage<Vo>> resultPage(IPage<T> page, VoProps voProps);

    /**
     * 分页查询
     *
     * @param page         分页
     * @param queryWrapper 查询条件
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<IPage<Vo>> resultPage(IPage<T> page, Wrapper<T> queryWrapper);

    /**
     * 分页查询
     *
     * @param page         分页
     * @param queryWrapper 查询条件
     * @param voProps 视图对象属性
     * @param <Vo> 视图对象
     * @return Result 查询结果
     */
    <Vo extends BaseVo> Result<IPage<Vo>> resultPage(IPage<T> page, Wrapper<T> queryWrapper, VoProps voProps);

    /**
     * 保存DTO为模型对象
     *
     * @param dto 数据传输对象
     * @param <Dto> 数据传输对象
     * @return 操作结果
     */
    <Dto extends BaseDto> Result resultSaveDto(Dto dto) throws BusinessException;

    /**
     * 保存DTO为模型对象
     *
     * @param dto 数据传输对象
     * @param needReturn 是否需要返回值
     * @param <Dto> 数据传输对象
     * @return 需要返回值时带保存后的实体对象，否则不带数据，保存失败时返回失败结果
     */
    <Dto extends BaseDto> Result resultSaveAndFlushDto(Dto dto, boolean needReturn) throws BusinessException;

    /**
     * 批量保存dto为模型对象
     *
     * @param dtoList DTO对象集合
     * @param <Dto> 数据传输对象
     * @return 是否保存成功
     */
    <Dto extends BaseDto> Result resultSaveBatchDto(Collection<Dto> dtoList) throws BusinessException;

    /**
     * 批量保存dto为模型对象
     *
     * @param dtoList DTO对象集合
     * @param batchSize 每次保存的数量
     * @param <Dto> 数据传输对象
     * @return 是否保存成功
     */
    <Dto extends BaseDto> Result resultSaveBatchDto(Collection<Dto> dtoList, int batchSize) throws BusinessException;

    /**
     * 根据关联id集合批量保存
     *
     * @param foreignIdsList 关联id集合列表
     * @return 是否保存成功
     */
    Result resultSaveBatch(ForeignIds... foreignIdsList) throws BusinessException;

    /**
     * 根据外键id查询数据列表
     *
     * @param foreignIdList 外键id列表
     * @param <Vo> 视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> Result<List<Vo>> resultList(ForeignId... foreignIdList) throws BusinessException;

    /**
     * 根据外键id查询数据列表
     *
     * @param voProps 视图对象属性
     * @param foreignIdList 外键id列表
     * @param <Vo> 视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> Result<List<Vo>> resultList(VoProps voProps, ForeignId... foreignIdList) throws BusinessException;

    /**
     * 根据外键id查询数据列表
     *
     * @param foreignIdsList 外键id集合列表
     * @param <Vo> 视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> Result<List<Vo>> resultList(ForeignIds... foreignIdsList) throws BusinessException;

    /**
     * 根据外键id查询数据列表
     *
     * @param voProps 视图对象属性
     * @param foreignIdsList 外键id集合列表
     * @param <Vo> 视图对象
     * @return 视图对象列表
     */
    <Vo extends BaseVo> Result<List<Vo>> resultList(VoProps voProps, ForeignIds... foreignIdsList) throws BusinessException;

    /**
     * 根据id删除数据
     *
     * @param id id
     * @return 是否删除成功
     */
    Result resultDeleteById(Long id);

    /**
     * 批量删除
     *
     * @param ids id列表
     * @return 是否删除成功
     */
    Result resultBatchDeleteByIds(Collection<Long> ids);
}
