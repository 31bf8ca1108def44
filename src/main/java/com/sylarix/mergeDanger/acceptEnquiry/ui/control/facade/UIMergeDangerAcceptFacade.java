/*
 * Shows the special acceptance page for a merged danger unit. It loads the unit's main record by
 * certificate number and puts its certificate number, type and risk code in the session. It
 * fetches the saved enquiry and puts the enquiry, its danger-unit list and its workflow log on the
 * request, and the whole enquiry in the session. Unless acceptEnquiryFlag is "1", it also builds
 * one row per reinsurance layer. Each row gets the layer's acceptance limit (retention times
 * acceptance lines) and the part of the base amount that falls into that layer.
 * UIMergeDangerAcceptEnquiryFacade also calls acceptInfoToRequest after a save.
 */
package com.sylarix.mergeDanger.acceptEnquiry.ui.control.facade;

import com.sylarix.reins.out.bl.facade.BLDangerFacade;
import com.sylarix.reins.out.bl.facade.BLFhTreatyFacade;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.mergeDanger.bl.facade.BLPrpCdangerMainFacade;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.ui.control.action.UIEnquiryAction;
import com.sylarix.reins.out.ui.control.viewhelper.EnquiryViewHelper;
import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.undwrt.ui.control.action.UIPrpallAction;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIMergeDangerAcceptFacade extends Action
{	
	private static final Log logger = LogFactory
			.getLog(UIMergeDangerAcceptFacade.class);

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException, Exception {
		String forward = "";

		HttpSession session = req.getSession();

		String unitCertiNo = req.getParameter("certiNo");

		// The record must exist for certiNo, because its fields are read right away. The second
		// key part is the fixed value 1.
		PrpCdangerMainDto prpCdangerMainDto = new BLPrpCdangerMainFacade().findByPrimaryKey(unitCertiNo, 1);

		// Fixed to "U", so the enquiry lookup below always runs for every request.
		String certiType = "U";

		req.setAttribute("ClassCode", "");
		// These session values come from the loaded record, not from the request parameters.
		session.setAttribute("certiNo", prpCdangerMainDto.getUnitCertiNo());
		session.setAttribute("certiType", prpCdangerMainDto.getCertiType());
		session.setAttribute("riskCode", prpCdangerMainDto.getRiskCode());

		String conditions = "";
		UIEnquiryAction uiEnquiryAction = new UIEnquiryAction();
		EnquiryViewHelper enquiryViewHelper = new EnquiryViewHelper();
		EnquiryDto enquiryDto = new EnquiryDto();
		Collection enquiryList = null;

		if (certiType != null && !certiType.equals("")) {
			conditions = " certiNo = '" + escapeSql(unitCertiNo) + "' and enquiryType = '" + escapeSql(certiType) + "' ";
			//到数据库查询申报信息
			enquiryDto = uiEnquiryAction.findAcceptInfoByConditions(certiType, unitCertiNo,conditions);
		}

		UIPrpallAction uiPrpallAction = new UIPrpallAction();
		
		// The layer rows are built from the request's own certiNo and certiType, which are read
		// again inside getShowDangerAcceptanceInfo.
		this.acceptInfoToRequest(req, enquiryDto);

		forward = "acceptance";

		return actionMapping.findForward(forward);
	}

	/**
	 * 将特别申报信息写入请求和会话
	 * 
	 * @param httpServletRequest
	 * @param enquiryDto
	 * @throws Exception
	 */
	public void acceptInfoToRequest(HttpServletRequest httpServletRequest, EnquiryDto enquiryDto) throws Exception {
		UICommonDangerInfoAction uiCommonDangerInfoAction = new UICommonDangerInfoAction();

		// Only the exact value "1" skips the layer calculation. A missing parameter or any other
		// value runs it.
		String acceptEnquiryFlag = httpServletRequest.getParameter("acceptEnquiryFlag");
		
		//acceptEnquiryFlag为1时不需要查询申报金额
		if(!"1".equals(acceptEnquiryFlag)){
			this.getShowDangerAcceptanceInfo(httpServletRequest);
		}
		
		// enquiryDto must be non-null here. Its three parts go on the request, and the whole DTO
		// goes into the session under "enquiryDto" for the following request.
		httpServletRequest.setAttribute("feoAcceptEnquiryDto", enquiryDto.getFeoAcceptEnquiryDto());
		httpServletRequest.setAttribute("feoAcceptDangerUnitList", enquiryDto.getFeoAcceptDangerUnitList());
		httpServletRequest.setAttribute("feoReinsWflogList", enquiryDto.getFeoReinsWflogList());

		HttpSession session = httpServletRequest.getSession();
		session.setAttribute("enquiryDto", enquiryDto);
	}

	/**
	 * Reads certiNo and certiType from the request, not from the session. It sets
	 * prpCdangerMainDto and prpCdangerUnitDtoList only when the type is "U"; for any other type it
	 * sets nothing.
	 */
	public void getShowDangerAcceptanceInfo(HttpServletRequest req) throws Exception {
		
		
		String businessNo = req.getParameter("certiNo");//单证号
		
		// This is the same key lookup as in execute, so the main record is loaded a second time.
		PrpCdangerMainDto prpCdangerMainDto = new BLPrpCdangerMainFacade().findByPrimaryKey(businessNo, 1);
		
		ArrayList prpCdangerUnitDtoNewList = new ArrayList();

		String businessType =req.getParameter("certiType");//单证类型U
		
		String riskCode = prpCdangerMainDto.getRiskCode();

		//申明集合
		ArrayList fhSectionList=null;
		
		int dangerNo = 1;

		String calculateBaseFlag = "";
		Double amountTemp = 0.0;
		Double acceptanceLines = 0.0;
		Double count1 = 0.0;
		Double count2 = 0.0;

		// certiType must be present, because a null value throws NullPointerException here.
		if (businessType.equals("U")) {
			
		    //1、查出（此份保单的危险单位）属于危险集合下的所有层级分保
			fhSectionList = new BLDangerFacade().getAcceptanceLines(prpCdangerMainDto.getStartDate().toString(),riskCode);
			
			for (int i = 0; i < fhSectionList.size(); i++) {
				FhSectionDto fhSectionDto = null;

					// Each row copies the description, danger number, currency, premium,
					// coinsurance flag, retention, share, amount and acceptance flag from the same
					// main record. Only the treaty number and layer figures differ between rows.
					fhSectionDto = (FhSectionDto) fhSectionList.get(i);

					PrpTdangerUnitDto newDto = new PrpTdangerUnitDto();

					newDto.setDangerDesc(prpCdangerMainDto.getDangerDesc());
					dangerNo = prpCdangerMainDto.getDangerNo();
					newDto.setDangerNo(dangerNo);
					
					// 增加分保协议编号
					newDto.setLimitTreatyNo(fhSectionDto.getTreatyNo());
					    
					newDto.setCurrency(prpCdangerMainDto.getCurrency());
					newDto.setPremium(prpCdangerMainDto.getPremium());
					
					newDto.setCoinsFlag(prpCdangerMainDto.getCoinsFlag());
					newDto.setRetentionValue(prpCdangerMainDto.getRetentionValue());
					newDto.setDangerShare(prpCdangerMainDto.getDangerShare());
					newDto.setAmount(prpCdangerMainDto.getAmount());
					newDto.setAcceptanceFlag(prpCdangerMainDto.getAcceptanceFlag());
					
					// 计算基础标志
					calculateBaseFlag = prpCdangerMainDto.getRationType();					
					// Only the first section's row is flagged "Y"; the rest keep whatever default
					// the DTO has.
					if(i == 0)
						newDto.setFlag("Y");
					//判断是按限额还是保险标的获取金额
					if("L".equals(calculateBaseFlag))
					{
					// Ration type "L" bases the calculation on the limit amount and also copies it
					// to the row. Any other type, including null, uses the sum insured.
					amountTemp = prpCdangerMainDto.getLimitAmount();
					newDto.setLimitAmount(prpCdangerMainDto.getLimitAmount());
					}
					else
					{
					// Non-"L" base: the sum insured, which is also copied to every row above.
					amountTemp = prpCdangerMainDto.getAmount();
					}
					newDto.setRationtype(calculateBaseFlag);
					//层次申报线数
					acceptanceLines = fhSectionDto.getAcceptanceLines();

					// count1 is the retention plus the retention times the section's lines, which
					// marks where this layer starts. With a retention of 100 and 2 lines, count1
					// is 300. The layer's acceptance limit set below is the retention times
					// acceptanceLines.
					count1 = prpCdangerMainDto.getRetentionValue()+ prpCdangerMainDto.getRetentionValue() * fhSectionDto.getLines();
					count2 = prpCdangerMainDto.getRetentionValue()+ prpCdangerMainDto.getRetentionValue() * (fhSectionDto.getLines() + acceptanceLines);
					
					//层次申报限额
					newDto.setAcceptanceLimitAmount(prpCdangerMainDto.getRetentionValue()* acceptanceLines);

					
					// With a retention of 100, 3 acceptance lines and an amount of 450, the excess
					// is 150. That is at least 100 and below 300, so the row gets the 150. An
					// excess under 100 is used as it stands, a negative one (a layer the amount
					// doesn't reach) gives 0.
					if (amountTemp - count1 >= prpCdangerMainDto.getRetentionValue()) {
						// Full-layer example: retention 100, 2 lines and 3 acceptance lines give
						// count1 = 300. An amount of 1000 leaves 700, which is not below 300, so
						// the row gets the full 300.
						if ((amountTemp - count1) < prpCdangerMainDto.getRetentionValue() * acceptanceLines) {
							//小于本层次，就算尾上
							newDto.setAcceptanceAmount(amountTemp - count1);
							
						} else {
							//此层已满赔。
							newDto.setAcceptanceAmount(prpCdangerMainDto.getRetentionValue() * acceptanceLines);
							
						}
					} else {
						//此层开始有赔，但不满限额
						newDto.setAcceptanceAmount(Math.max(amountTemp - count1, 0.0));
						
					}
					// One treaty lookup runs per section, and the treaty's over-share rate becomes
					// the row's base rate. The treaty must exist for the section's treaty number.
					FhTreatyDto fhTreatyDto=new BLFhTreatyFacade().findByPrimaryKey(fhSectionDto.getTreatyNo());
					newDto.setBaseRate(fhTreatyDto.getOverShareRate());
					
					prpCdangerUnitDtoNewList.add(newDto);
				}
			// Set even when no sections are found; in that case the list attribute is an empty
			// list.
			req.setAttribute("prpCdangerMainDto", prpCdangerMainDto);
			req.setAttribute("prpCdangerUnitDtoList", prpCdangerUnitDtoNewList);
			}

	}

	//转义单引号，防止拼接SQL条件时注入
	private static String escapeSql(String value) {
		// Doubles single quotes and passes null through unchanged, so "O'B" becomes "O''B".
		return value == null ? null : value.replace("'", "''");
	}
}
