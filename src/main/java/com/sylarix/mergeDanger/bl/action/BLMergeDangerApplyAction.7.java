package com.sylarix.mergeDanger.bl.action;

import com.sylarix.mergeDanger.dto.custom.ConditionDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.sysframework.reference.DBManager;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class BLMergeDangerApplyAction {
	
	
	/**
	 * 获取最近生效提单的单证号
	 * @param prpCdangerMainItemDto
	 * @param unitCertiNo
	 * @param dbManager
	 * @throws Exception
	 */
	private void getPreUnitCertiNo(PrpCdangerMainItemDto prpCdangerMainItemDto , String unitCertiNo , DBManager dbManager) throws Exception {
		// Selects main rows for the other unit certificates that hold the same certiType and
		// certiNo. The current unit is excluded, and rows are ordered newest verifydate first.
		String conditions = " unitcertino in (" 
			+ " select unitcertino from prpcdangermainitem where certiType = '" + String.valueOf(prpCdangerMainItemDto.getCertiType()).replace("'", "''") 
			+ "' and certiNo = '" + String.valueOf(prpCdangerMainItemDto.getCertiNo()).replace("'", "''") 
			+ "' and unitCertiNo <> '" + String.valueOf(prpCdangerMainItemDto.getUnitCertiNo()).replace("'", "''") + "' ) " 
			+" order by verifydate desc  ";
		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		Collection list = dbPrpCdangerMain.findByConditions(conditions);
		// When nothing matches, preUnitCertiNo on the item is left untouched rather than cleared.
		if(null != list && list.size() > 0){
			String preUnitCertiNo = "";
			Iterator it = list.iterator();
			// Only the first row, the one with the latest verifydate, is used.
			if(it.hasNext()){
				PrpCdangerMainDto cdangerMainDto = (PrpCdangerMainDto)it.next();
				preUnitCertiNo = cdangerMainDto.getUnitCertiNo();
			}
			prpCdangerMainItemDto.setPreUnitCertiNo(preUnitCertiNo);
		}
		
	}
	/**
	 * 保存当前险种/标的.
	 * 
	 * @param dbManager
	 * @param request
	 * @throws Exception
	 */
	public void updateDangerUnit1(DBManager dbManager, HttpServletRequest request) throws Exception {
		// -----------主险数据---------------------------------------
		String unitCertiNo = request.getParameter("unitCertiNoMain");
		String classCode = request.getParameter("classCodeMain");
		String className = request.getParameter("classNameMain");
		String riskCode = request.getParameter("riskCodeMain");
		String riskName = request.getParameter("riskNameMain");
		String dangerDesc = request.getParameter("dangerDescMain");
		String addressName = request.getParameter("addressNameMain");
		String riskLevel = request.getParameter("riskLevelMain");
		String riskLevelDesc = request.getParameter("riskLevelDescMain");
		String retentionValue = request.getParameter("retentionValueMain");
		String remarks = request.getParameter("remarksMain");
		// -----------------------------------------------------------------

		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);

		// Single quotes are doubled so the value stays inside the SQL literal. A missing parameter
		// becomes the text "null" through String.valueOf.
		String conditions = "unitCertiNo='" + String.valueOf(unitCertiNo).replace("'", "''") + "'";
		// --------------------取主表与分表的数据----------------------------------------
		Collection prpCdangerMainDtoList = dbPrpCdangerMain.findByConditions(conditions);
		Collection prpCdangerMainItemList = dbPrpCdangerMainItem.findByConditions(conditions);
		Iterator ite = prpCdangerMainDtoList.iterator();
        PrpCdangerMainDto prpCdangerMainDto = null;
        	// Only the first main row for this unitCertiNo is used. If there is none, the setters
        	// below throw NullPointerException before anything is deleted.
        	if (ite.hasNext()) {
        		prpCdangerMainDto = (PrpCdangerMainDto) ite.next();
			}
		
		prpCdangerMainDto.setClassCode(classCode);
		prpCdangerMainDto.setClassName(className);
		prpCdangerMainDto.setRiskCode(riskCode);
		prpCdangerMainDto.setRiskName(riskName);
		prpCdangerMainDto.setDangerDesc(dangerDesc);
		prpCdangerMainDto.setAddressName(addressName);
		prpCdangerMainDto.setRiskLevel(riskLevel);
		prpCdangerMainDto.setRiskLevelDesc(riskLevelDesc);
		
		// A missing or non-numeric retentionValueMain throws here, before any delete, so the
		// stored rows stay unchanged.
		prpCdangerMainDto.setRetentionValue(Double.valueOf(retentionValue));
		// Must run after setClassCode and setRiskCode above, because amountOrLimitAmount reads the
		// class and risk codes back from the DTO; rationType is kept from the stored row.
		String aOrl = amountOrLimitAmount(prpCdangerMainDto.getClassCode(), prpCdangerMainDto.getRiskCode(), prpCdangerMainDto.getRationType());
		prpCdangerMainDto.setFlag(aOrl);
		prpCdangerMainDto.setVerifyFlag("1");
		prpCdangerMainDto.setRemarks(remarks);
		
		// -----------------------------得到从表数据-----------------------------------------------------------------------------------
		String[] certiNoItems = request.getParameterValues("certiNoItem");
		String[] certiTypeItems = request.getParameterValues("certiTypeItem");
		String[] dangetrNoItems = request.getParameterValues("dangerNoItem");
		String[] dangerShareItems = request.getParameterValues("dangerShare");
		String[] shareRuleFlagItems = request.getParameterValues("shareRuleFlagItem");
		String[] strCalculateFlagItems = request.getParameterValues("strCalculateFlag");
		String[] dangerDescItems = request.getParameterValues("dangerDescItem");
		String[] addressNameItems = request.getParameterValues("addressNameItem");
		// ----------------------------更新从表数据------------------------------------------------------------------------------------
		if(prpCdangerMainItemList !=null && prpCdangerMainItemList.size()>0){
			ite =prpCdangerMainItemList.iterator();
			while (ite.hasNext()) {
				// 循环从表每条数据
				PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto) ite.next();
				String certiType = prpCdangerMainItemDto.getCertiType();        //单证类型
				String certiNo = prpCdangerMainItemDto.getCertiNo();            //单证号
				int dangerNoTemp = prpCdangerMainItemDto.getDangerNo();			//危险单位编码
				// 循环前台值找到相同的 进行赋值
				for (int i = 0; i < certiNoItems.length; i++) {
					// An item row is updated only when certiType, certiNo and dangerNo all match
					// the same request index. The parallel arrays certiTypeItem, dangerNoItem,
					// dangerShare, shareRuleFlagItem, strCalculateFlag, dangerDescItem and
					// addressNameItem must be at least as long as certiNoItem, or indexing throws.
					// A non-numeric dangerNo or dangerShare throws NumberFormatException.
					if (certiType.equals(certiTypeItems[i]) && certiNo.equals(certiNoItems[i])&& (dangerNoTemp == Integer.parseInt(dangetrNoItems[i]))) {
						prpCdangerMainItemDto.setDangerShare(Double.parseDouble(dangerShareItems[i]));                 //危险单位分保份数
						prpCdangerMainItemDto.setFlag(shareRuleFlagItems[i]);                                          //分保赔款计算标志(按保额/限额计算赔款附加险)
						prpCdangerMainItemDto.setCalculateFlag(strCalculateFlagItems[i]);                                          //计算赔款标志
						prpCdangerMainItemDto.setDangerDesc(dangerDescItems[i]);                                          //危险单位描述
						prpCdangerMainItemDto.setAddressName(addressNameItems[i]);                                          //地址名称
						// Only the first matching request entry is applied; later duplicates with
						// the same key are ignored.
						break;
					}
				}
			}
		}
		// ---------------------删除主表数据表,分表上原数据插入新的主表分表数据-------------------------------------------------------------
		dbPrpCdangerMain.deleteByConditions(conditions);
		dbPrpCdangerMainItem.deleteByConditions(conditions);
		dbPrpCdangerMain.insert(prpCdangerMainDto);
		// Rewrites every item row, including those that matched no request entry; those keep their
		// stored values.
		dbPrpCdangerMainItem.insertAll(prpCdangerMainItemList);
	}
	
	
	
	/**
	 * 获取查询条件中的查询条件字符串
	 * 
	 * @param conditionDto
	 * @param certiType
	 *            T是暂存单,P是底单
	 * @return
	 */
	private String getConditionStr(ConditionDto conditionDto,String certiType) {
		// Every text field read here is trimmed, so none may be null, or NullPointerException is
		// thrown. classCode and riskCodes are not trimmed and may be null.
		String certiNo1 = conditionDto.getCertiNo1().trim();
		String certiNo2 = conditionDto.getCertiNo2().trim();
		String certiNoList = conditionDto.getCertiNoList().trim();

		//分公司
		String comCodeTag = conditionDto.getComCodeTag().trim(); // 机构代码操作符
		String comCode = conditionDto.getComCode().trim(); // 机构代码
		conditionDto.getUnderling();
		String insuredNameTag = conditionDto.getInsuredNameTag().trim(); // 被保险人名称操作符
		String insuredName = conditionDto.getInsuredName().trim(); // 被保险人名称
		//投保人名称
		String appliNameTag = conditionDto.getAppliNameTag().trim();
		String appliName = conditionDto.getAppliName().trim();
		//保单生始日期
		String validDateStart = conditionDto.getValidDateStart().trim();
		String validDateEnd = conditionDto.getValidDateEnd().trim();
		//险类
		String classCodeTag = conditionDto.getClassCodeTag();
		String classCode = conditionDto.getClassCode();
		//险种
		conditionDto.getRiskCodeTag();
		String[] riskCodes = conditionDto.getCertiNoList2();
		
		// Starts with " 1=1" so every later clause can begin with "and". When certiType is neither
		// "T" nor "P", only " 1=1" is returned.
		String conditionStr = " 1=1";
		
		// -------------------对查询条件进行赋值-------------------------------------------------------------------------------------

		if ("T".equals(certiType)) {
			// 存单号
			if (null != certiNo1 && !"".equals(certiNo1)) {
				conditionStr += " and ProposalNo>='" + certiNo1.replace("'", "''") + "'";
			}
			if (null != certiNo2 && !"".equals(certiNo2)) {
				conditionStr += " and ProposalNo<='" + certiNo2.replace("'", "''") + "'";
			}
			// List单号
			if (null != certiNoList && !"".equals(certiNoList)) {
				String conditionTemp = "";
				// The list is split on CRLF only; entries separated by a bare LF stay joined as a
				// single value.
				String[] certiNos = certiNoList.split("\r\n");
				if (certiNos.length > 0) {
					for (String certiNo : certiNos) {
						conditionTemp = conditionTemp + "'" + certiNo.trim().replace("'", "''") + "',";
					}
					// Removes the trailing comma. Example: "A1\r\nB2" gives 'A1','B2'.
					conditionTemp = conditionTemp.substring(0, conditionTemp.length() - 1);
					conditionStr += " and ProposalNo in(" + conditionTemp + ")";
				}
			}
            //被保险人
			if (null != insuredName && !"".equals(insuredName)) {
				conditionStr += getCharConditions("InsuredName", insuredNameTag, insuredName);
			}
			//投保人名称
			if (null != appliName && !"".equals(appliName)) {
				conditionStr += getCharConditions("AppliName", appliNameTag, appliName);
			}
			//保单生始日期
			if (null != validDateStart && !"".equals(validDateStart)) {
				// Dates must be in yyyy-mm-dd form, or to_date fails when the query runs.
				conditionStr += " and StartDate >= to_date('" + validDateStart.replace("'", "''") + "','yyyy-mm-dd')";
			}
			if (null != validDateEnd && !"".equals(validDateEnd)) {
				conditionStr += " and StartDate <= to_date('" + validDateEnd.replace("'", "''") + "','yyyy-mm-dd')";
			}
			//分公司
			if (null != comCode && !"".equals(comCode)) {
				conditionStr += getCharConditions("comCode", comCodeTag, comCode);
			}
			//险类
			if (null != classCode && !"".equals(classCode)) {
				conditionStr += getCharConditions("classCode", classCodeTag, classCode);
			}
			//险种
			if (null != riskCodes && riskCodes.length > 0 && !"".equals(riskCodes[0])) {
				String tempCondition = "";
				for (String riskCode : riskCodes) {
					tempCondition += "'" + String.valueOf(riskCode).replace("'", "''") + "',";
				}
				tempCondition = tempCondition.substring(0, tempCondition.length() - 1);
				conditionStr +=" and riskCode in(" + tempCondition + ")";
			}
			//核保标志
			conditionStr +=" and UnderWriteFlag='9'";
		}
		if ("P".equals(certiType)) {
			// 存单号
			if (null != certiNo1 && !"".equals(certiNo1)) {
				conditionStr += " and PolicyNo>='" + certiNo1.replace("'", "''") + "'";
			}
			if (null != certiNo2 && !"".equals(certiNo2)) {
				conditionStr += " and PolicyNo<='" + certiNo2.replace("'", "''") + "'";
			}
			// List单号
			if (null != certiNoList && !"".equals(certiNoList)) {
				String conditionTemp = "";
				String[] certiNos = certiNoList.split("\r\n");
				if (certiNos.length > 0) {
					for (String certiNo : certiNos) {
						conditionTemp = conditionTemp + "'" + certiNo.trim().replace("'", "''") + "',";
					}
					conditionTemp = conditionTemp.substring(0, conditionTemp.length() - 1);
					conditionStr += " and PolicyNo in(" + conditionTemp + ")";
				}
			}
            // 被保险人
			if (null != insuredName && !"".equals(insuredName)) {
				conditionStr += getCharConditions("InsuredName", insuredNameTag, insuredName);
			}
			// 投保人名称
			if (null != appliName && !"".equals(appliName)) {
				conditionStr += getCharConditions("AppliName", appliNameTag, appliName);
			}
			// 保单生始日期
			if (null != validDateStart && !"".equals(validDateStart)) {
				conditionStr += " and StartDate >= to_date('" + validDateStart.replace("'", "''") + "','yyyy-mm-dd')";
			}
			if (null != validDateEnd && !"".equals(validDateEnd)) {
				conditionStr += " and StartDate <= to_date('" + validDateEnd.replace("'", "''") + "','yyyy-mm-dd')";
			}
			// 分公司
			if (null != comCode && !"".equals(comCode)) {
				conditionStr += getCharConditions("comCode", comCodeTag, comCode);
			}
			// 险类
			if (null != classCode && !"".equals(classCode)) {
				conditionStr += getCharConditions("classCode", classCodeTag, classCode);
			}
			// 险种
			if (null != riskCodes && riskCodes.length > 0 && !"".equals(riskCodes[0])) {
				String tempCondition = "";
				for (String riskCode : riskCodes) {
					tempCondition +="'" + String.valueOf(riskCode).replace("'", "''") + "',";
				}
				tempCondition = tempCondition.substring(0, tempCondition.length() - 1);
				conditionStr += " and riskCode in(" + tempCondition + ")";
			}
		}
		return conditionStr;
	}
	
	/**
	 * 获取String型查询条件
	 * 
	 * @param columns
	 * @param tag
	 * @param value
	 * @return
	 */
	private String getCharConditions(String columns, String tag,String value) {
		// 初始化查询条件
		String condition = "";

		// 根据查询条件得到查询条件内容, tag为查询条件操作符
		if (value != null && !value.equals("")) {
			// 值中的单引号转义
			value = value.replace("'", "''");
			// 若tag为空
			if (tag == null) {
				condition += " AND " + columns + " = '" + value + "' ";
				// 若tag为"="
			} else if (tag.equals("=")) {
				condition += " AND " + columns + " = '" + value + "' ";
				// 若tag为"*"
			} else if (tag.equals("*")) {
				// "*" means contains: the value is wrapped in % on both sides.
				condition += " AND " + columns + " LIKE '%" + value + "%' ";
				// 若tag为">"
			} else if (tag.equals(">")) {
				condition += " AND " + columns + " > '" + value + "' ";
				// 若tag为"<"
			} else if (tag.equals("<")) {
				condition += " AND " + columns + " < '" + value + "' ";
				// 若tag为">="
			} else if (tag.equals(">=") ) {
				condition += " AND " + columns + " >= '" + value + "' ";
				// 若tag为"<="
			} else if (tag.equals("<=")) {
				condition += " AND " + columns + " <= '" + value + "' ";
				// 其它的tag
			} else {
				condition += " AND " + columns + " = '" + value + "' ";
			}
		}
		// 返回查询条件字符串
		return condition;
	}
	
	/**
	 * 是打包保额还是限额
	 * 
	 * @param classCode
	 * @param riskCode
	 * @param rationType
	 * @return
	 */
	public String amountOrLimitAmount(String classCode, String riskCode, String rationType) {
		String shareType = "A"; // 按保额比例分入

		// Class "15" gives "L" for every risk except "1516"; class "08" gives "L" only when
		// rationType is "L". Example: ("15","1501",any) gives "L", ("15","1516",any) gives "A",
		// ("08",x,"L") gives "L", ("08",x,"A") gives "A". For class "08" a null rationType throws
		// NullPointerException, since equals is called on it.
		if (("15".equals(classCode) && !"1516".equals(riskCode)) || ("08".equals(classCode) && rationType.equals("L")))
			shareType = "L"; // 按限额比例分入
		else
			shareType = "A"; // 按保额比例分入

		return shareType;
	}
}
