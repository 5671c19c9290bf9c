/*
 * Serves REST endpoints under /api/ecbp/EcbpRequest to list, create, read, update and delete
 * edge-box request records, handing storage to EcbpRequestService. The list endpoint also builds
 * display fields for each record. It turns 10-digit times into milliseconds, looks up the device
 * name through EcbpDeviceService, maps the first channel state to a status label, and labels the
 * direction from the response array and the server response's cmdId. Create, update and delete run
 * under DSTransactional, and every endpoint wraps its result in ActionResult.
 */
package com.zenrelix.ecbp.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.exception.DataException;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.entity.EcbpRequestEntity;
import com.zenrelix.ecbp.model.EcbChannelState;
import com.zenrelix.ecbp.model.ecbprequest.EcbpRequestCrForm;
import com.zenrelix.ecbp.model.ecbprequest.EcbpRequestInfoVO;
import com.zenrelix.ecbp.model.ecbprequest.EcbpRequestListVO;
import com.zenrelix.ecbp.model.ecbprequest.EcbpRequestPagination;
import com.zenrelix.ecbp.model.ecbprequest.EcbpRequestUpForm;
import com.zenrelix.ecbp.service.EcbpDeviceService;
import com.zenrelix.ecbp.service.EcbpRequestService;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 辅控设备呼叫表 控制类
 * </p>
 *
 */
@RestController
@Api(tags = "边缘计算盒请求", value = "ecbp")
@RequestMapping("/api/ecbp/EcbpRequest")
public class EcbpRequestController {
	private static final Logger log = LoggerFactory.getLogger(EcbpRequestController.class);

	@Autowired
	private UserProvider userProvider;
	@Autowired
	private EcbpRequestService ecbpRequestService;
	/**
	 * Used only by list, for one device-name lookup per returned row.
	 */
	@Autowired
	private EcbpDeviceService ecbpDeviceService;


	/**
	 * 列表(list/icon/tree)
	 *
	 * @param ecbpRequestPagination 列表分页参数
	 * @return
	 */
	@PostMapping("/getList")
	public ActionResult list(@RequestBody EcbpRequestPagination ecbpRequestPagination) throws IOException {
		List<EcbpRequestEntity> list = ecbpRequestService.getList(ecbpRequestPagination);
		for (EcbpRequestEntity entity:list){
			// A 10-character time is read as seconds, and appending three zeros makes it
			// milliseconds, so 1700000000 becomes 1700000000000. This runs before the JSON
			// conversion below so the view objects carry the padded value.
			if(entity.getTime().length() == 10){
				entity.setTime(entity.getTime() + "000");
			}
		}
		List<EcbpRequestListVO> listVO = JsonUtil.getJsonToList(list, EcbpRequestListVO.class);
		for(EcbpRequestListVO ecbpRequestVO : listVO) {
//			根据id查询设备名
			EcbpDeviceEntity ecbpDeviceEntity = ecbpDeviceService.getById(ecbpRequestVO.getDeviceId());
			// A record whose device id matches no device gets the fixed fallback name instead of a
			// null name.
			if(ecbpDeviceEntity != null) {
				ecbpRequestVO.setDeviceName(ecbpDeviceEntity.getDeviceName());
			}else {
				ecbpRequestVO.setDeviceName("默认名称");
			}
			// Only the first channel state's mark is checked, in the order alert, normal, force,
			// so a mark containing both "alert" and "force" is labelled 告警. An empty or missing
			// list, or a mark matching none of the three, gives 正常.
			List<EcbChannelState> ecbChannelStateList = JsonUtil.getJsonToList(ecbpRequestVO.getChannelState(),EcbChannelState.class);
			if(ecbChannelStateList!=null && ecbChannelStateList.size()>0){
				if(ecbChannelStateList.get(0).getEnabledMark().contains("alert")){
					ecbpRequestVO.setEnabledMark("告警");
				}else if(ecbChannelStateList.get(0).getEnabledMark().contains("normal")){
					ecbpRequestVO.setEnabledMark("正常");
				}else if(ecbChannelStateList.get(0).getEnabledMark().contains("force")){
					ecbpRequestVO.setEnabledMark("调度");
				}else {
					ecbpRequestVO.setEnabledMark("正常");
				}
			}else {
				ecbpRequestVO.setEnabledMark("正常");
			}
//			根据响应数组和服务响应的格式判断请求/响应类型
			JSONArray ecbResponseList = JsonUtil.getJsonToJsonArray(ecbpRequestVO.getResponse());
			// An empty server response becomes an empty object, so the cmdId checks below see null
			// instead of parsing an empty string.
			JSONObject serviceResponseJsonObj = StringUtils.isEmpty(ecbpRequestVO.getServerResponse()) ? new JSONObject() : JSONObject.parseObject(ecbpRequestVO.getServerResponse());

			// With a non-empty response array and a cmdId the row is 上行/下行, with an empty array
			// and a cmdId it is 下行, and with a non-empty array and no cmdId it is 上行. Every other
			// case becomes 心跳, including a null array that has a cmdId.
			if(ecbResponseList != null && ecbResponseList.size()>0 && StringUtils.isNotEmpty(serviceResponseJsonObj.getString("cmdId"))) {
				ecbpRequestVO.setSeqType("上行/下行");
			}else if(ecbResponseList != null && ecbResponseList.size()<1 && StringUtils.isNotEmpty(serviceResponseJsonObj.getString("cmdId"))){
				ecbpRequestVO.setSeqType("下行");
			}else if(ecbResponseList != null && ecbResponseList.size()>0){
				ecbpRequestVO.setSeqType("上行");
			}else{
				ecbpRequestVO.setSeqType("心跳");
			}
		}
		PageListVO vo = new PageListVO();
		vo.setList(listVO);
		// The pagination returned is copied from the request object after getList has been called
		// with it.
		PaginationVO page = JsonUtil.getJsonToBean(ecbpRequestPagination, PaginationVO.class);
		vo.setPagination(page);
		return ActionResult.success(vo);
	}


	/**
	 * 添加
	 *
	 * @param ecbpRequestCrForm 实体对象
	 * @return
	 */
	@PostMapping
	@DSTransactional
	public ActionResult create(@RequestBody @Valid EcbpRequestCrForm ecbpRequestCrForm) throws DataException {
		String mainId = RandomUtil.uuId();
		userProvider.get();
		EcbpRequestEntity entity = JsonUtil.getJsonToBean(ecbpRequestCrForm, EcbpRequestEntity.class);
		// The generated UUID replaces any id carried by the form, so callers cannot choose the
		// key.
		entity.setId(mainId);
		ecbpRequestService.save(entity);
		return ActionResult.success("创建成功");
	}


	/**
	 * 信息
	 *
	 * @param id 主键
	 * @return
	 */
	@GetMapping("/{id}")
	public ActionResult<EcbpRequestInfoVO> info(@PathVariable("id") String id) {
		EcbpRequestEntity entity = ecbpRequestService.getInfo(id);
		// Unlike detailInfo, this returns the time exactly as stored and does not check for a
		// missing record.
		EcbpRequestInfoVO vo = JsonUtil.getJsonToBean(entity, EcbpRequestInfoVO.class);
		return ActionResult.success(vo);
	}

	/**
	 * 明细信息
	 *
	 * @param id 主键
	 * @return
	 */
	@GetMapping("/detail/{id}")
	public ActionResult<EcbpRequestInfoVO> detailInfo(@PathVariable("id") String id) {
		EcbpRequestEntity entity = ecbpRequestService.getInfo(id);
		if (entity == null) {
			return ActionResult.fail("数据不存在");
		}
		// This uses the same seconds-to-milliseconds padding as list, so the detail view and list
		// rows show matching times.
		if(entity.getTime().length() == 10){
			entity.setTime(entity.getTime() + "000");
		}
		EcbpRequestInfoVO vo = JsonUtil.getJsonToBean(entity, EcbpRequestInfoVO.class);
		return ActionResult.success(vo);
	}

	/**
	 * 更新
	 *
	 * @param id                主键
	 * @param ecbpRequestUpForm 实体对象
	 * @return
	 */
	@PutMapping("/{id}")
	@DSTransactional
	public ActionResult update(@PathVariable("id") String id, @RequestBody @Valid EcbpRequestUpForm ecbpRequestUpForm) throws DataException {
		userProvider.get();
		EcbpRequestEntity entity = ecbpRequestService.getInfo(id);
		if (entity != null) {
			// The form is converted into a new entity, and the id is passed separately to the
			// service. The existing record is loaded only to confirm that it exists.
			EcbpRequestEntity subentity = JsonUtil.getJsonToBean(ecbpRequestUpForm, EcbpRequestEntity.class);
			ecbpRequestService.update(id, subentity);
			return ActionResult.success("更新成功");
		}
		return ActionResult.fail("更新失败，数据不存在");
	}


	/**
	 * 删除
	 *
	 * @param id 主键
	 * @return
	 */
	@DeleteMapping("/{id}")
	@DSTransactional
	public ActionResult delete(@PathVariable("id") String id) {
		EcbpRequestEntity entity = ecbpRequestService.getInfo(id);
		if (entity != null) {
			ecbpRequestService.delete(entity);
		}
		// Success is reported even when no record had the id, so repeating a delete gives the same
		// answer.
		return ActionResult.success("删除成功");
	}
}
