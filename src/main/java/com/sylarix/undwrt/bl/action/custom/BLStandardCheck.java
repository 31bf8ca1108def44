/*
 * Checks underwriting business data against a collection of configured condition records and
 * reports the first breach by throwing a UserException whose title and message come from the
 * factor's configuration. checkBaoNew, checkApproval and checkHepei walk the conditions and look
 * up each condition's factor code in a caller-supplied map. They pass the value to checkData,
 * which compares numbers against an upper limit, Y/N switches against the configured switch, and
 * other strings against a comma-separated list. checkHepei first applies fixed rules for several
 * claim-related flags and then runs the same walk. Checked entries are removed from the caller's
 * map as the walk proceeds, so a call consumes the map it is given.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.platform.bl.facade.BLUtiUwFactorFacade;
import com.sylarix.platform.dto.domain.UtiUwConditionDto;
import com.sylarix.platform.dto.domain.UtiUwFactorDto;
import com.sylarix.undwrt.dto.custom.UwFactorConstants;
import com.sylarix.undwrt.ui.control.facade.UIUndwrtTaskDealFacade;
import com.sylarix.utility.error.UserException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class BLStandardCheck {
	
	/**
	 * Shared instance; the class has no instance fields, so one object can serve every caller.
	 */
	private static BLStandardCheck blStandardCheck = new BLStandardCheck();
	
	public static BLStandardCheck getInstance(){
		return blStandardCheck;
	}
	
	static Logger logger = Logger.getLogger(UIUndwrtTaskDealFacade.class);
	/**
	 * 抛出异常
	 * 
	 * @param utiUwConditionDto
	 * @param businessData
	 * @throws UserException
	 */
	public void throwExceptionNew(UtiUwConditionDto utiUwConditionDto,String businessData) throws UserException {
		// These defaults are thrown as they stand when the condition is null, as happens for an
		// empty condition list.
		String title = "超权限";
		// 无核保条件时的默认提示
		String info = "该级别未授权!请通知管理员进行权限配置!";
		if(utiUwConditionDto!=null){
			// The factor configuration is read by uw type, class code and factor code. Its name,
			// attribute and multi-select flag decide how the title and message read.
			UtiUwFactorDto utiUwFactorDto = BLUtiUwFactorFacade.getUtiUwFactorDtoByPrimaryKey(utiUwConditionDto.getUwType(), utiUwConditionDto.getClassCode(), utiUwConditionDto.getFactorCode());
			title = "审核项目：" + utiUwFactorDto.getFactorName();
			if (UwFactorConstants.MultiSelectFlag.COMPLEX.equalsIgnoreCase(utiUwFactorDto.getMultiSelectFlag())) {
				// 多识别标识时附加备注
				title += "（" + utiUwConditionDto.getRemark() + "）";
			}
			// Three message forms: a Y/N switch without the multi-select flag names the factor, a
			// switch with the flag quotes the condition remark, and any other factor shows the
			// limit beside the business value.
			if (UwFactorConstants.Attr.BOOLEAN.equals(utiUwFactorDto.getFactorAttr()) && !UwFactorConstants.MultiSelectFlag.COMPLEX.equalsIgnoreCase(utiUwFactorDto.getMultiSelectFlag())) {
				// 非多识别标识、开关
				info = "您无权审核" + utiUwFactorDto.getFactorName();
			} else if (UwFactorConstants.Attr.BOOLEAN.equals(utiUwFactorDto.getFactorAttr()) && UwFactorConstants.MultiSelectFlag.COMPLEX.equalsIgnoreCase(utiUwFactorDto.getMultiSelectFlag())) {
				// 多识别标识、开关
				info = "您没有\"" + utiUwConditionDto.getRemark() + "\"核保权!";
			} else {
				// 非开关
				if (businessData == null) {
					// Callers pass null when the factor has no entry in the business map, so that
					// case shows this read-error text in place of a value.
					businessData = "数据读取错误";
				}
				// For example, a limit of 50000 and business text 62,000.50 give
				// 审核权限：50000；当前业务：62,000.50。
				info = "审核权限：" + utiUwConditionDto.getFactorValue().toString() + "；当前业务：" + businessData.toString() + "。";
				// 费率因子A、B、C、D按 1 减去数值进行提示
				if(utiUwConditionDto.getCodeTypeValue().equals("FactorA,CarRateFactor") 
						|| utiUwConditionDto.getCodeTypeValue().equals("FactorB,CarRateFactor")
						|| utiUwConditionDto.getCodeTypeValue().equals("FactorC,CarRateFactor")
						|| utiUwConditionDto.getCodeTypeValue().equals("FactorD,CarRateFactor")){
					// For these four rate factors both the limit and the business value are shown
					// as 1 minus the number, so a limit of 0.3 displays as 0.7; the "数据读取错误"
					// placeholder set above for missing business data is shown as it is.
					info = "审核权限：" +(1-Double.parseDouble(utiUwConditionDto.getFactorValue().toString())) + "；当前业务：" + ("数据读取错误".equals(businessData) ? businessData : String.valueOf(1-Double.parseDouble(businessData.toString()))) + "。";
				}		
			}
		}
		// Every path ends here, so this method never returns normally. The check loops rely on
		// that to stop at the first breach.
		throw new UserException(2005, 829, title, info);
	}
	
	/**
	 * 对比标准准则校验业务数据
	 * 
	 * @param standardList
	 *            标准准则
	 * @param businessDataMap
	 *            业务数据
	 * @param needReturn
	 *            是否需要返回结果
	 * @return
	 * @throws Exception
	 */

	public boolean checkBaoNew(Collection standardList, Map businessDataMap, boolean needReturn)
			throws Exception {
		// Only checkData assigns the flag, and it clears needReturn itself, so a breach surfaces
		// as an exception and the value returned stays true.
		boolean flag = true;
	    // An empty condition list is itself a failure and throws the default unauthorised message.
	    if (standardList.size() == 0) {
			throwExceptionNew(null, null);
		} else {
			// 循环判断
			Iterator iter = standardList.iterator();
			while (iter.hasNext()) {
				UtiUwConditionDto utiUwConditionDto = (UtiUwConditionDto) iter.next();
				String factoryCodeKey = utiUwConditionDto.getFactorCode();
				// Business values are keyed by factor code. A missing or null value is treated as
				// a failure, not a pass.
				Object businessValueObject = businessDataMap.get(factoryCodeKey);

				if (businessValueObject != null) {
					// A scalar value is checked once and then removed from the caller's map, so a
					// second condition with the same factor code finds nothing and throws.
					if (!(businessValueObject instanceof Map)) {
						flag = this.checkData(utiUwConditionDto, businessValueObject, needReturn);
						// 处理完成后移除
						businessDataMap.remove(factoryCodeKey);
					} else {
						// 当业务数据为混合型
						String businessComboKey = utiUwConditionDto.getCodeTypeValue();
						Map businessComboValueobject = (Map) businessValueObject;
						// A Map value holds several business values keyed by code type. An empty
						// one lets every condition sharing this factor code pass unchecked.
						if (businessComboValueobject == null || businessComboValueobject.size() == 0) {
							// 有混合型未录入默认全部通过
						} else {
							// 当共用多识别标识时，取出当前的核保准则对应的业务数据，同时移除已判断的业务数据，以供下个节点进行判断
							if (!UwFactorConstants.Sign.OTHER.equals(businessComboKey)) {
								// With a specific code type, only the entry under that key is
								// checked and then removed. A missing entry yields null, which
								// checkData lets pass.
								Object value = businessComboValueobject.get(businessComboKey) ;
								// 否则验证当前的验证数据
								flag = this.checkData(utiUwConditionDto, value, needReturn);
								// 清空业务数据，以供下个节点使用
								businessComboValueobject.remove(businessComboKey);
							} else {
								// 未配置多识别标识时，多风险时，只要触碰到一个风险时，则抛出异常
								Iterator ite = businessComboValueobject.keySet().iterator();
								// 当其他情况时
								while (ite.hasNext()) {
									// With the OTHER code type, every remaining entry is checked
									// against this one condition and removed through the iterator,
									// avoiding ConcurrentModificationException. The combo map is
									// then empty, so later conditions on the same factor pass.
									String key = (String) ite.next();
									Object value =  businessComboValueobject.get(key);
									// 否则验证当前的验证数据数据
									flag = this.checkData(utiUwConditionDto, value, needReturn);
									// 清空业务数据，以供下个节点使用
									ite.remove();
								}

							}
						}
					}
				} else {
					// Passing null makes the message show the read-error text as the business
					// value for non-switch factors.
					throwExceptionNew(utiUwConditionDto, null);
				}

				if (!flag)
					break;
			}
		}
		return flag;
	}
	/**
	 * 对比标准准则检核审核风险点内容
	 *   
	 * @param standardList
	 * 			标准准则
	 * @param businessDataMap
	 * 			需要检核的业务数据
	 * @param nodeNo
	 * 			节点号
	 * @param needReturn
	 * 			是否需要返回结果
	 * @return
	 * @throws Exception
	 */
	
	public boolean checkHepei(Collection standardList, Map businessDataMap, int nodeNo, boolean needReturn)
			throws Exception {
		boolean flag = true;
		// The conditions are copied into a list so they can be read by index, including
		// list.get(0) below.
		List<UtiUwConditionDto> list = new ArrayList<UtiUwConditionDto>();
		Iterator iter = standardList.iterator();
		while (iter.hasNext()) {
			UtiUwConditionDto utiUwConditionDto = (UtiUwConditionDto) iter.next();
			list.add(utiUwConditionDto);
		}
		UtiUwConditionDto utiUwConditionSumPaidDto = null;
		UtiUwConditionDto utiUwConditionZeroPaidDto = null;
		UtiUwConditionDto utiUwConditionRepeatPaidDto = null;
		UtiUwConditionDto utiUwConditionSumThisPaidDto = null;
		UtiUwConditionDto utiUwConditionTongRongPaidDto = null;
		UtiUwConditionDto utiUwConditionLiPeiFeiYongPaidDto = null;

		// 取出需特殊校验的因子对应的核保条件
		for (int i = 0; i < list.size(); i++) {
			// When a factor code appears more than once, the last matching condition wins. SumPaid
			// and SumPrepaid fill the same variable.
			if ("SumPaid".equals(list.get(i).getFactorCode())) {
				utiUwConditionSumPaidDto = list.get(i);
			}
			if ("SumPrepaid".equals(list.get(i).getFactorCode())) {
				utiUwConditionSumPaidDto = list.get(i);
			}
			if ("ZeroPaid".equals(list.get(i).getFactorCode())) {
				utiUwConditionZeroPaidDto = list.get(i);
			}
			if ("RepeatPaid".equals(list.get(i).getFactorCode())) {
				utiUwConditionRepeatPaidDto = list.get(i);
			}
			if ("SumThisPaid".equals(list.get(i).getFactorCode())) {
				utiUwConditionSumThisPaidDto = list.get(i);
			}
			if ("TongRong".equals(list.get(i).getFactorCode())) {
				utiUwConditionTongRongPaidDto = list.get(i);
			}
			if ("LpfyPaid".equals(list.get(i).getFactorCode())) {
				utiUwConditionLiPeiFeiYongPaidDto = list.get(i);
			}
		}
		// 规则对比
		if (standardList.size() == 0) {
			// Throwing here keeps list.get(0) below from being reached on an empty list.
			throwExceptionNew(null, null);
		}
		// The first condition's uw type and class code are copied onto conditions built for
		// factors absent from the list, so throwExceptionNew can still look up the factor's name.
		String uwType = list.get(0).getUwType();
		String classCode = list.get(0).getClassCode();
		// 理赔费用标识为Y时校验
		if (null != businessDataMap.get("lpfy") && businessDataMap.get("lpfy").equals("Y")) {
			// With the lpfy flag at Y, passing needs an LpfyPaid condition whose value is neither
			// null nor N; every other case throws.
			if (null == utiUwConditionLiPeiFeiYongPaidDto) {
				utiUwConditionLiPeiFeiYongPaidDto = new UtiUwConditionDto();
				utiUwConditionLiPeiFeiYongPaidDto.setFactorCode("LpfyPaid");
				utiUwConditionLiPeiFeiYongPaidDto.setUwType(uwType);
				utiUwConditionLiPeiFeiYongPaidDto.setClassCode(classCode);
				throwExceptionNew(utiUwConditionLiPeiFeiYongPaidDto, "N");
			} else if (utiUwConditionLiPeiFeiYongPaidDto.getFactorValue() == null) {
				throwExceptionNew(utiUwConditionLiPeiFeiYongPaidDto, "N");
			} else if (utiUwConditionLiPeiFeiYongPaidDto.getFactorValue().equals("N")) {
				throwExceptionNew(utiUwConditionLiPeiFeiYongPaidDto, "N");
			}
		}
		// 通融标识为Y时校验
		if (null != businessDataMap.get("TP") && businessDataMap.get("TP").equals("Y")) {
			// The TP flag at Y follows the same rule with the TongRong condition.
			if (null == utiUwConditionTongRongPaidDto) {
				utiUwConditionTongRongPaidDto = new UtiUwConditionDto();
				utiUwConditionTongRongPaidDto.setFactorCode("TongRong");
				utiUwConditionTongRongPaidDto.setUwType(uwType);
				utiUwConditionTongRongPaidDto.setClassCode(classCode);
				throwExceptionNew(utiUwConditionTongRongPaidDto, "N");
			} else if (utiUwConditionTongRongPaidDto.getFactorValue() == null) {
				throwExceptionNew(utiUwConditionTongRongPaidDto, "N");
			} else if (utiUwConditionTongRongPaidDto.getFactorValue().equals("N")) {
				throwExceptionNew(utiUwConditionTongRongPaidDto, "N");
			}
		}
		// 总给付为0时校验零给付
		if (null != businessDataMap.get("ZeroPaid") && (Double) businessDataMap.get("SumPaid") == 0) {
			// Reached when ZeroPaid is present and SumPaid is zero, so callers must then supply
			// SumPaid as a Double, because the cast unboxes it. Passing needs a ZeroPaid condition
			// whose value is neither null nor N.
			if (null == utiUwConditionZeroPaidDto) {
				utiUwConditionZeroPaidDto = new UtiUwConditionDto();
				utiUwConditionZeroPaidDto.setUwType(uwType);
				utiUwConditionZeroPaidDto.setClassCode(classCode);
				utiUwConditionZeroPaidDto.setFactorCode("ZeroPaid");
				throwExceptionNew(utiUwConditionZeroPaidDto, "N");
			} else if (utiUwConditionZeroPaidDto.getFactorValue() == null) {
				throwExceptionNew(utiUwConditionZeroPaidDto, "N");
			} else if (utiUwConditionZeroPaidDto.getFactorValue().equals("N")) {
				throwExceptionNew(utiUwConditionZeroPaidDto, "N");
			}
		}
		
		//总给付为0，且支付次数不选 提示 
		if (null != utiUwConditionSumThisPaidDto && null != businessDataMap.get(utiUwConditionSumThisPaidDto.getFactorCode())
				&& (Double) businessDataMap.get(utiUwConditionSumThisPaidDto.getFactorCode()) == 0
				&& null != utiUwConditionZeroPaidDto && "N".equals(utiUwConditionZeroPaidDto.getFactorValue())) {
			// Also refused: a SumThisPaid business value of zero, supplied as a Double, when the
			// ZeroPaid condition is configured as N.
			throwExceptionNew(utiUwConditionZeroPaidDto, "N");
		}
		// 重复给付校验
		if (null != businessDataMap.get("RepeatPaid")
				&& (!"1".equals(businessDataMap.get("RepeatPaid").toString()))
				&& null == utiUwConditionRepeatPaidDto) {
			// A RepeatPaid business value other than 1, with no RepeatPaid condition configured,
			// is refused outright.
			utiUwConditionRepeatPaidDto = new UtiUwConditionDto();
			utiUwConditionRepeatPaidDto.setUwType(uwType);
			utiUwConditionRepeatPaidDto.setFactorCode("RepeatPaid");
			utiUwConditionRepeatPaidDto.setClassCode(classCode);
			throwExceptionNew(utiUwConditionRepeatPaidDto, "N");
		} else if (null == utiUwConditionRepeatPaidDto
				|| null == businessDataMap.get(utiUwConditionRepeatPaidDto.getFactorCode())
				|| "1".equals(businessDataMap.get(utiUwConditionRepeatPaidDto.getFactorCode()).toString())
				|| !"N".equals(utiUwConditionRepeatPaidDto.getFactorValue())) {
			// 循环判断
			iter = standardList.iterator();
			// The walk runs unless the RepeatPaid condition is N and the business value is present
			// and not 1. For example, value 2 with condition Y walks on, while 2 with N throws
			// below.
			while (iter.hasNext()) {
				UtiUwConditionDto utiUwConditionDto = (UtiUwConditionDto) iter.next();
				// 已单独校验的因子跳过
				if ("RepeatPaid".equals(utiUwConditionDto.getFactorCode())
						|| "ZeroPaid".equals(utiUwConditionDto.getFactorCode())
						|| "TongRong".equals(utiUwConditionDto.getFactorCode())
						|| "LpfyPaid".equals(utiUwConditionDto.getFactorCode())) {
					// The four factors settled by the rules above are skipped here. SumPaid,
					// SumPrepaid and SumThisPaid still go through the generic checkData
					// comparison.
					continue;
				} else {
					String factoryCodeKey = utiUwConditionDto.getFactorCode();
					Object businessValueObject = businessDataMap.get(factoryCodeKey);
					if (businessValueObject != null) {
						if (!(businessValueObject instanceof Map)) {
							flag = this.checkData(utiUwConditionDto, businessValueObject, needReturn);
							// As in checkBaoNew, each scalar entry is removed from the caller's
							// map once checked.
							businessDataMap.remove(factoryCodeKey);
						} else {
							// 当业务数据为混合型
							String businessComboKey = utiUwConditionDto.getCodeTypeValue();
							Map businessComboValueobject = (Map) businessValueObject;
							if (businessComboValueobject == null || businessComboValueobject.size() == 0) {
								// 有混合型未录入默认全部通过
							} else {
								// 当共用多识别标识时，取出当前的核保准则对应的业务数据，同时移除已判断的业务数据，以供下个节点进行判断
								if (!UwFactorConstants.Sign.OTHER.equals(businessComboKey)) {
									Object value = businessComboValueobject.get(businessComboKey) ;
									// 否则验证当前的验证数据
									flag = this.checkData(utiUwConditionDto, value, needReturn);
									// 清空业务数据，以供下个节点使用
									businessComboValueobject.remove(businessComboKey);
								} else {
									// 未配置多识别标识时，多风险时，只要触碰到一个风险时，则抛出异常
									Iterator ite = businessComboValueobject.keySet().iterator();
									// 当其他情况时
									while (ite.hasNext()) {
										String key = (String) ite.next();
										Object value =  businessComboValueobject.get(key);
										// 否则验证当前的验证数据数据
										flag = this.checkData(utiUwConditionDto, value, needReturn);
										// 清空业务数据，以供下个节点使用
										ite.remove();
									}

								}
							}
						}
					} else {
						throwExceptionNew(utiUwConditionDto, null);
					}
					if (!flag)
						break;
				}

			}
		} else {
			// Reached when the RepeatPaid condition is N and the business value is present and not
			// 1.
			throwExceptionNew(utiUwConditionRepeatPaidDto, "N");
		}
		return flag;
	}
	
	/**
	 * 通用逻辑
	 * 
	 * @param standardList
	 *            标准准则
	 * @param businessDataMap
	 *            业务数据
	 * @param needReturn
	 *            是否需要返回结果
	 * @return
	 * @throws Exception
	 */

	public boolean checkApproval(Collection standardList, Map businessDataMap, boolean needReturn)
			throws Exception {
		boolean flag = true;
		// A null business map passes at once, before the empty-list check, so nothing is reported
		// in that case.
		if (null == businessDataMap) {
			return flag;
		}
		if (standardList.size() == 0) {
			throwExceptionNew(null, null);
		} else {
			// 循环判断
			Iterator iter = standardList.iterator();
			while (iter.hasNext()) {
				UtiUwConditionDto utiUwConditionDto = (UtiUwConditionDto) iter.next();
				String factoryCodeKey = utiUwConditionDto.getFactorCode();
				Object businessValueObject = businessDataMap.get(factoryCodeKey);

				// From here the walk matches checkBaoNew, including removal of checked values from
				// the caller's map.
				if (businessValueObject != null) {
					if (!(businessValueObject instanceof Map)) {
						flag = this.checkData(utiUwConditionDto, businessValueObject, needReturn);
						// 处理完成后移除
						businessDataMap.remove(factoryCodeKey);
					} else {
						// 当业务数据为混合型
						String businessComboKey = utiUwConditionDto.getCodeTypeValue();
						Map businessComboValueobject = (Map) businessValueObject;
						if (businessComboValueobject == null || businessComboValueobject.size() == 0) {
							// 有混合型未录入默认全部通过
						} else {
							// 当共用多识别标识时，取出当前的核保准则对应的业务数据，同时移除已判断的业务数据，以供下个节点进行判断
							if (!UwFactorConstants.Sign.OTHER.equals(businessComboKey)) {
								Object value = businessComboValueobject.get(businessComboKey) ;
								// 否则验证当前的验证数据
								flag = this.checkData(utiUwConditionDto, value, needReturn);
								// 清空业务数据，以供下个节点使用
								businessComboValueobject.remove(businessComboKey);
							} else {
								// 未配置多识别标识时，多风险时，只要触碰到一个风险时，则抛出异常
								Iterator ite = businessComboValueobject.keySet().iterator();
								// 当其他情况时
								while (ite.hasNext()) {
									String key = (String) ite.next();
									Object value =  businessComboValueobject.get(key);
									// 否则验证当前的验证数据数据
									flag = this.checkData(utiUwConditionDto, value, needReturn);
									// 清空业务数据，以供下个节点使用
									ite.remove();
								}

							}
						}
					}
				} else {
					throwExceptionNew(utiUwConditionDto, null);
				}

				if (!flag)
					break;
			}
		}
		return flag;
	}

	
	/**
	 * Compares one business value with one condition's configured value and throws through
	 * throwExceptionNew on a breach. The value's runtime type picks the rule.
	 */
	private boolean checkData(UtiUwConditionDto utiUwConditionDto, Object businessValueObject, boolean needReturn) throws UserException {
		boolean flag = true;
		// needReturn is overwritten here, so the return-false branches below are not taken and
		// every breach throws.
		needReturn = false;
		if (businessValueObject instanceof Double) {
			// A configured value of max, in any letter case, means no upper limit for numbers.
			if (!utiUwConditionDto.getFactorValue().equalsIgnoreCase("max")) {
				double standardValue = Double.parseDouble(utiUwConditionDto.getFactorValue());//配置数据
				double businessValue = (Double) businessValueObject;//比对数据
				// Double.compare ranks NaN above every number, so a NaN business value counts as
				// over the limit. For example, limit 50000 and value 62000.5 throw with 62,000.50.
				if (Double.compare(businessValue, standardValue) > 0){ 
					if (needReturn) {
						flag = false;
					} else {
						throwExceptionNew(utiUwConditionDto, new DecimalFormat("#,##0.00").format(businessValue));
					}
					
				}
			}
		} else if (businessValueObject instanceof Integer) {
			if (!utiUwConditionDto.getFactorValue().equalsIgnoreCase("max")) {
				// Here the configured value must parse as a whole number. For example, limit 3 and
				// business value 4 throw with 4.
				int standardValue = Integer.parseInt(utiUwConditionDto.getFactorValue());
				int businessValue = (Integer) businessValueObject;
				if (businessValue > standardValue){
					if (needReturn) {
						flag = false;
					} else {
						throwExceptionNew(utiUwConditionDto, new DecimalFormat("#0").format(businessValue));
					}
				}
			}
		} else if (businessValueObject instanceof String) {
			// 开关类型判断Y/N，其余按配置值列表比对
			UtiUwFactorDto utiUwFactorDto = BLUtiUwFactorFacade.getUtiUwFactorDtoByPrimaryKey(utiUwConditionDto.getUwType(), utiUwConditionDto.getClassCode(), utiUwConditionDto.getFactorCode());

			// A switch factor passes when the condition is Y or the business value is N. A
			// condition of N with business value Y throws.
			if (UwFactorConstants.Attr.BOOLEAN.equals(utiUwFactorDto.getFactorAttr())) {
				if (!("Y".equals(utiUwConditionDto.getFactorValue()) || "N".equals((String) businessValueObject))) {
					// 如果配制不为Y，则业务数据必须为N
					if (needReturn) {
						flag = false;
					} else {
						throwExceptionNew(utiUwConditionDto, "N");
					}
				}
			} else {
				// 复选值判断
				String[] standardValueArray = utiUwConditionDto.getFactorValue().split(",");
				if (standardValueArray != null && standardValueArray.length > 0) {
					boolean isEqual = false;
					for (int i = 0; i < standardValueArray.length; i++) {
						String string = standardValueArray[i];
						if (((String) businessValueObject).equalsIgnoreCase(string)) {
							// 当存在相等的时候，跳出当前循环
							isEqual = true;
							break;
						}
					}
					if (!isEqual) {
						if (needReturn) {
							flag = false;
						} else {
							throwExceptionNew(utiUwConditionDto, String.valueOf(businessValueObject));
						}
					}
				}
			}

		}
		// Any other runtime type, including null from a combo map lookup, is not compared and
		// passes.
		return flag;
	}
}
