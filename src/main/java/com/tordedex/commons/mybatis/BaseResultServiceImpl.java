/*
 * Wraps the inherited BaseServiceImpl reads, saves and deletes in Result objects, one method per
 * BaseResultService signature, each delegating to the same-shaped BaseService method. Reads pass
 * whatever value they get straight to ResultWrapper.success without inspecting it. Save and delete
 * methods turn a false or empty outcome into a failed Result carrying SAVE_FAIL or DELETE_FAIL. A
 * BusinessException thrown by a delegate escapes unchanged rather than becoming a failed Result.
 * No fields are declared here, so all shared state lives in the superclass.
 */
package com.tordedex.commons.mybatis;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.tordedex.commons.extension.domain.VoProps;
import com.tordedex.commons.extension.domain.identity.ForeignId;
import com.tordedex.commons.extension.domain.identity.ForeignIds;
import com.tordedex.commons.extension.domain.service.OptService;
import com.tordedex.commons.extension.exception.BusinessException;
import com.tordedex.commons.extension.result.Result;
import com.tordedex.commons.extension.result.ResultCode;
import com.tordedex.commons.extension.result.ResultWrapper;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * The superclass takes its type arguments as <M, T>, the reverse of this class's <T, M>, so keep
 * that order when editing either declaration.
 */
public class BaseResultServiceImpl<T extends BaseModel<T>, M extends BaseMapper<T>> extends BaseServiceImpl<M, T> implements BaseResultService<T> {

    /**
     * Forwards all three arguments unchanged to the superclass constructor; nothing is stored at
     * this level.
     */
    public BaseResultServiceImpl(Class<? extends BaseModel> modelClass, Class<? extends BaseVo> voClass, OptService optService) {
        super(modelClass, voClass, optService);
    }

    @Override
    public <Vo extends BaseVo> Result<Vo> resultById(Long id) throws BusinessException {
        // The looked-up value is wrapped as success with no presence check, so a missing row is
        // not reported as a failure at this point.
        return ResultWrapper.success(getVoById(id));
    }

    @Override
    public <Vo extends BaseVo> Result<Vo> resultById(Long id, VoProps voProps) throws BusinessException {
        return ResultWrapper.success(getVoById(id, voProps));
    }

    @Override
    public <Vo extends BaseVo> Result<Vo> resultOne(Wrapper<T> queryWrapper) throws BusinessException {
        return ResultWrapper.success(getOneVo(queryWrapper));
    }

    @Override
    public <Vo extends BaseVo> Result<Vo> resultOne(Wrapper<T> queryWrapper, VoProps voProps) throws BusinessException {
        return ResultWrapper.success(getOneVo(queryWrapper, voProps));
    }

    @Override
    public <Vo extends BaseVo> Result<List<Vo>> resultListAll() {
        // Returns the delegate's list as the success payload; the read methods below follow the
        // same pattern.
        return ResultWrapper.success(listAllVo());
    }

    @Override
    public <Vo extends BaseVo> Result<List<Vo>> resultListAll(VoProps voProps) {
        return ResultWrapper.success(listAllVo(voProps));
    }

    @Override
    public <Vo extends BaseVo> Result<List<Vo>> resultListByIds(Collection<Long> ids) {
        return ResultWrapper.success(listVoByIds(ids));
    }

    @Override
    public <Vo extends BaseVo> Result<List<Vo>> resultListByIds(Collection<Long> ids, VoProps voProps) {
        return ResultWrapper.success(listVoByIds(ids, voProps));
    }

    @Override
    public <Vo extends BaseVo> Result<List<Vo>> resultList(Wrapper<T> queryWrapper) {
        return ResultWrapper.success(listVo(queryWrapper));
    }

    @Override
    public <Vo extends BaseVo> Result<List<Vo>> resultList(Wrapper<T> queryWrapper, VoProps voProps) {
        return ResultWrapper.success(listVo(queryWrapper, voProps));
    }

    @Override
    public <Vo extends BaseVo> Result<IPage<Vo>> resultPage(IPage<T> page) {
        // The caller's IPage<T> is handed to pageVo, which is the delegate that produces the
        // IPage<Vo> payload.
        return ResultWrapper.success(pageVo(page));
    }

    @Override
    public <Vo extends BaseVo> Result<IPage<Vo>> resultPage(IPage<T> page, VoProps voProps) {
        return ResultWrapper.success(pageVo(page, voProps));
    }

    @Override
    public <Vo extends BaseVo> Result<IPage<Vo>> resultPage(IPage<T> page, Wrapper<T> queryWrapper) {
        return ResultWrapper.success(pageVo(page, queryWrapper));
    }

    @Override
    public <Vo extends BaseVo> Result<IPage<Vo>> resultPage(IPage<T> page, Wrapper<T> queryWrapper, VoProps voProps) {
        return ResultWrapper.success(pageVo(page, queryWrapper, voProps));
    }

    @Override
    public <Dto extends BaseDto> Result resultSaveDto(Dto dto) throws BusinessException {
        // Only the boolean is used: true yields an empty success and false yields SAVE_FAIL.
        if (saveDto(dto)) {
            return ResultWrapper.success();
        } else {
            return ResultWrapper.fail(ResultCode.SAVE_FAIL);
        }
    }

    @Override
    public <Dto extends BaseDto> Result resultSaveAndFlushDto(Dto dto, boolean needReturn) throws BusinessException {
        Optional<T> optional = saveAndFlushDto(dto);
        // On success the Result carries the saved entity T itself, not a view object, only when
        // needReturn is true; an empty Optional is reported as SAVE_FAIL.
        return optional.isPresent() ? ResultWrapper.success(needReturn ? optional.get() : null) : ResultWrapper.fail(ResultCode.SAVE_FAIL);
    }

    @Override
    public <Dto extends BaseDto> Result resultSaveBatchDto(Collection<Dto> dtoList) throws BusinessException {
        // Here and at the batchSize overload, a single boolean covers the whole batch, so a
        // partial failure cannot be told apart from a total one.
        if (saveBatchDto(dtoList)) {
            return ResultWrapper.success();
        } else {
            return ResultWrapper.fail(ResultCode.SAVE_FAIL);
        }
    }

    @Override
    public <Dto extends BaseDto> Result resultSaveBatchDto(Collection<Dto> dtoList, int batchSize) throws BusinessException {
        if (saveBatchDto(dtoList, batchSize)) {
            return ResultWrapper.success();
        } else {
            return ResultWrapper.fail(ResultCode.SAVE_FAIL);
        }
    }

    @Override
    public Result resultSaveBatch(ForeignIds... foreignIdsList) throws BusinessException {
        // Compile-time overload resolution picks saveBatchDto(ForeignIds...) because the argument
        // is a ForeignIds array, even though this method's own name mentions no DTO.
        if (saveBatchDto(foreignIdsList)) {
            return ResultWrapper.success();
        } else {
            return ResultWrapper.fail(ResultCode.SAVE_FAIL);
        }
    }

    @Override
    public <Vo extends BaseVo> Result<List<Vo>> resultList(ForeignId... foreignIdList) throws BusinessException {
        // ForeignId... and ForeignIds... are separate overloads of listVo, chosen by the
        // argument's element type; the overloads below behave the same way.
        return ResultWrapper.success(listVo(foreignIdList));
    }

    @Override
    public <Vo extends BaseVo> Result<List<Vo>> resultList(VoProps voProps, ForeignId... foreignIdList) throws BusinessException {
        return ResultWrapper.success(listVo(voProps, foreignIdList));
    }

    @Override
    public <Vo extends BaseVo> Result<List<Vo>> resultList(ForeignIds... foreignIdsList) throws BusinessException {
        return ResultWrapper.success(listVo(foreignIdsList));
    }

    @Override
    public <Vo extends BaseVo> Result<List<Vo>> resultList(VoProps voProps, ForeignIds... foreignIdsList) throws BusinessException {
        return ResultWrapper.success(listVo(voProps, foreignIdsList));
    }

    @Override
    public Result resultDeleteById(Long id) {
        // removeById is the MyBatis-Plus IService method; a false result, such as when no row is
        // removed, becomes DELETE_FAIL.
        if (removeById(id)) {
            return ResultWrapper.success();
        } else {
            return ResultWrapper.fail(ResultCode.DELETE_FAIL);
        }
    }

    @Override
    public Result resultBatchDeleteByIds(Collection<Long> ids) {
        // As with the batch saves, a single false from removeByIds fails the whole request with
        // DELETE_FAIL.
        if (removeByIds(ids)) {
            return ResultWrapper.success();
        } else {
            return ResultWrapper.fail(ResultCode.DELETE_FAIL);
        }
    }
}
