package com.sylarix.mergeDanger.bl.action;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTfeeDto;
import com.sylarix.prpall.dto.domain.PrpTmainDtoBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTfee;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmainBase;
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.out.bl.action.custom.BLEnquiryAction;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FeoTotDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class BLMergeDangerApplyAction {

	/**
	 * 将EnquiryDto按再保收入确认书的格式填入，返回EnquiryDto对象
	 */
	public EnquiryDto getReinsReceiveDto(HttpServletRequest request,EnquiryDto enquiryDto, String businessNo, String certiType,String policyNo,String riskCode) throws Exception {
		HttpSession session = request.getSession();
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		String specialFacFlag = request.getParameter("CheckBoxSpecialFacShareHidden");
		String facFlag0 = request.getParameter("CheckBoxFacShareHidden");
        DateTime createDate = new DateTime(DateTime.current(),13);
        
		
		//得到用户信息
		String optType = (String)session.getAttribute("OptType");
		// A null OptType becomes "" so the update check below can call equals without failing.
		optType = (optType == null?"":optType);
		String operatorCode = (String)session.getAttribute("myUserCode");
		String proposalNo = "";
		String remarks = request.getParameter("Remarks");
		String specialFacShare = request.getParameter("SpecialFacShare");
		String facShare = request.getParameter("FacShare");
		
		String feoEnquiryDtoVerifyFlag = request.getParameter("feoEnquiryDtoVerifyFlag");
		
		
		String deductibleText = request.getParameter("DeductibleText");
		
		String [] reinsCode = request.getParameterValues("ReinsCode");
		String [] reinsName = request.getParameterValues("ReinsName");
		String [] finalReinsCode = request.getParameterValues("FinalReinsCode");
		String [] finalReinsName = request.getParameterValues("FinalReinsName");
		String [] shareRate = request.getParameterValues("ShareRate");
		String [] commRate = request.getParameterValues("CommRate");
		String [] taxRate = request.getParameterValues("TaxRate");
		String [] othRate = request.getParameterValues("OthRate");
		String [] reinsType = request.getParameterValues("feoReinsReceiveReinsType");
		String [] facFlag = request.getParameterValues("feoReinsReceiveFacFlag");
		String [] currencyFlag = request.getParameterValues("feoReinsReceiveCurrencyFlag");
		
		feoEnquiryDto = enquiryDto.getFeoEnquiryDto();
		
		// For the header, only T, P and E set document numbers. Any other type, including U,
		// leaves the numbers already in the DTO.
		if(certiType.equals("T")){
			feoEnquiryDto.setProposalNo(businessNo);
		}else if(certiType.equals("P")){
			feoEnquiryDto.setPolicyNo(businessNo);
		}else if(certiType.equals("E")){
			feoEnquiryDto.setEndorseNo(businessNo);
			feoEnquiryDto.setPolicyNo(policyNo);
			// proposalNo is always "" in this method, so endorsements carry an empty proposal
			// number.
			feoEnquiryDto.setProposalNo(proposalNo);
		}
		
		feoEnquiryDto.setRiskCode(riskCode);
		
		feoEnquiryDto.setRemarks(remarks);
		feoEnquiryDto.setDeductibleText(deductibleText);
		feoEnquiryDto.setSpecialFacFlag(specialFacFlag);
		feoEnquiryDto.setFacFlag(facFlag0);
		feoEnquiryDto.setVerifyFlag(feoEnquiryDtoVerifyFlag);
		
		// The reinsured name always comes from configuration, not from the request.
		feoEnquiryDto.setReinsured(AppConfig.get("sysconst.COM_CNAME_LONG"));
		
		// An empty field becomes "0" so parseDouble does not throw on blank input.
		if(specialFacShare.length() == 0){
			specialFacShare="0";
		}
		if(facShare.length() == 0){
			facShare="0";
		}
		feoEnquiryDto.setSpecialFacShare(Double.parseDouble(specialFacShare));
		feoEnquiryDto.setFacShare(Double.parseDouble(facShare));
		
		// An update records the modifier and modify date. Anything else records the creator and
		// create date, so the original creator is not overwritten.
		if(optType.equals("update")){
			feoEnquiryDto.setModifierCode(operatorCode);
			feoEnquiryDto.setModifyDate(createDate);
		} else {
			feoEnquiryDto.setOperatorCode(operatorCode);
			feoEnquiryDto.setCreateDate(createDate);
		}
		
		ArrayList feoReinsReceiveList = new ArrayList();
		//第一条数据（Index=0）不处理
		for(int i=1;i<reinsCode.length;i++){
			FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
			if(certiType.equals("T")){
				feoReinsReceiveDto.setProposalNo(businessNo);
			}else if(certiType.equals("P")){
				feoReinsReceiveDto.setPolicyNo(businessNo);
			}else if(certiType.equals("E")){
				feoReinsReceiveDto.setEndorseNo(businessNo);
				feoReinsReceiveDto.setPolicyNo(policyNo);
				feoReinsReceiveDto.setProposalNo(proposalNo);
			}else if(certiType.equals("U")){
				feoReinsReceiveDto.setEndorseNo(businessNo);
				feoReinsReceiveDto.setPolicyNo(businessNo);
				feoReinsReceiveDto.setProposalNo(businessNo);
			}
			feoReinsReceiveDto.setRiskCode(riskCode);
			feoReinsReceiveDto.setSerialNo(i);
			feoReinsReceiveDto.setReinsCode(reinsCode[i]);
			feoReinsReceiveDto.setReinsType(reinsType[i]);
			feoReinsReceiveDto.setReinsName(reinsName[i]);
			feoReinsReceiveDto.setFinalReinsCode(finalReinsCode[i]);
			feoReinsReceiveDto.setFinalReinsName(finalReinsName[i]);
			feoReinsReceiveDto.setPayCode(reinsCode[i]);
			feoReinsReceiveDto.setPayName(reinsName[i]);
			// Blank rate fields are stored as 0 rather than rejected. The request arrays are
			// changed in place.
			if(shareRate[i].length() == 0){
				shareRate[i]="0";
			}
			if(commRate[i].length() == 0){
				commRate[i]="0";
			}
			if(taxRate[i].length() == 0){
				taxRate[i]="0";
			}
			if(othRate[i].length() == 0){
				othRate[i]="0";
			}
			feoReinsReceiveDto.setShareRate(Double.parseDouble(shareRate[i]));
			feoReinsReceiveDto.setCommRate(Double.parseDouble(commRate[i]));
			feoReinsReceiveDto.setTaxRate(Double.parseDouble(taxRate[i]));
			feoReinsReceiveDto.setOthRate(Double.parseDouble(othRate[i]));
			feoReinsReceiveDto.setCurrencyFlag(currencyFlag[i]);
			feoReinsReceiveDto.setFacFlag(facFlag[i]);
			// Every receive row starts with flag "00".
			feoReinsReceiveDto.setFlag("00");
			feoReinsReceiveList.add(feoReinsReceiveDto);
		}
		
		enquiryDto.setFeoEnquiryDto(feoEnquiryDto);
		enquiryDto.setFeoReinsReceiveList(feoReinsReceiveList);
		
		return enquiryDto;
	}

    /**
     * 获取编码并保存询价单
     */
    public String save(EnquiryDto enquiryDto,String certiType,DBManager dbManager) throws SQLException,Exception{
        String riskCode = "";
        String comCode = "";
        int year = 0;
        String enquiryNo = "";

        BLBillAction blBillAction = new BLBillAction();
        BLEnquiryAction blEnquiryAction = new BLEnquiryAction();
        enquiryNo = enquiryDto.getFeoEnquiryDto().getEnquiryNo();
        String isNewFeoquiryFlag = "0";
        // An empty enquiry number means a new enquiry. The header is filled from the source
        // document and a new number is drawn. Otherwise the existing number is reused.
        if(enquiryNo.length() == 0){//新询价
            isNewFeoquiryFlag = "1";
            //读取原单信息并设置到DTO中
                enquiryDto = CreateFeoEnquiryDto(enquiryDto,certiType,dbManager);

            //根据险种、起保年份取询价单号
            riskCode = enquiryDto.getFeoEnquiryDto().getRiskCode();
            comCode = "00000000";
            // The year is the first four characters of the start date's string form, so that
            // string must begin with the year.
            year = Integer.parseInt(enquiryDto.getFeoEnquiryDto().getStartDate().toString().substring(0,4));
            // The number depends on risk code and start year under a fixed company code.
            enquiryNo = blBillAction.getNo(dbManager,"feoenquiry",riskCode,comCode,year,"");
        }

        // The DTO returned here, carrying the final number, is the one that gets saved.
        enquiryDto = blEnquiryAction.UpdEnquiryNo(enquiryNo,enquiryDto);
        blEnquiryAction.save(enquiryDto,dbManager);

        return enquiryNo;
    }

    public EnquiryDto CreateFeoEnquiryDto(EnquiryDto enquiryDto,String certiType,DBManager dbManager) throws Exception{
        DateTime createDate = new DateTime(DateTime.current(),13);

        if(certiType.equals("T")){//如果是投保单
            String proposalNo = "";
            PrpTmainDtoBase prpTmainDtoBase = null;
            proposalNo = enquiryDto.getFeoEnquiryDto().getProposalNo();
            prpTmainDtoBase = (new DBPrpTmainBase(dbManager)).findByPrimaryKey(proposalNo);

            //更新DTO内FeoEnquiryDto的属性值为原单一致的
            enquiryDto.getFeoEnquiryDto().setEnquiryType("T"); //询价类别
            enquiryDto.getFeoEnquiryDto().setClassCode(prpTmainDtoBase.getClassCode()); //险类
            enquiryDto.getFeoEnquiryDto().setInsuredName(prpTmainDtoBase.getInsuredName()); //被保险人
            enquiryDto.getFeoEnquiryDto().setInsuredAddress(prpTmainDtoBase.getInsuredAddress()); //被保险人地址
            enquiryDto.getFeoEnquiryDto().setStartDate(prpTmainDtoBase.getStartDate()); //保险起期
            enquiryDto.getFeoEnquiryDto().setEndDate(prpTmainDtoBase.getEndDate()); //保险止期
            //获取币种
            Collection prpTfeeDtoList = (new DBPrpTfee(dbManager)).findByConditions(" proposalNo='" + escapeQuotes(proposalNo) + "'");
            Iterator itPrpTfeeDtoList = prpTfeeDtoList.iterator();
            if (itPrpTfeeDtoList.hasNext()) {
                enquiryDto.getFeoEnquiryDto().setCurrency(((PrpTfeeDto) itPrpTfeeDtoList.next()).getCurrency1());//币种
            }
            enquiryDto.getFeoEnquiryDto().setCreateDate(createDate);  //录入日期
            enquiryDto.getFeoEnquiryDto().setVerifyFlag("0");

        }
        else if(certiType.equals("P")){//如果是保单
            String policyNo = "";
            PrpCmainDto prpCmainDto = null;

            policyNo = enquiryDto.getFeoEnquiryDto().getPolicyNo();
            prpCmainDto = (new DBPrpCmain(dbManager)).findByPrimaryKey(policyNo);

            //更新DTO内FeoEnquiryDto的属性值为原单一致的
            enquiryDto.getFeoEnquiryDto().setEnquiryType("P"); //询价类别
            enquiryDto.getFeoEnquiryDto().setClassCode(prpCmainDto.getClassCode()); //险类
            enquiryDto.getFeoEnquiryDto().setInsuredName(prpCmainDto.getInsuredName()); //被保险人
            enquiryDto.getFeoEnquiryDto().setInsuredAddress(prpCmainDto.getInsuredAddress()); //被保险人地址
            enquiryDto.getFeoEnquiryDto().setStartDate(prpCmainDto.getStartDate()); //保险起期
            enquiryDto.getFeoEnquiryDto().setEndDate(prpCmainDto.getEndDate()); //保险止期
            enquiryDto.getFeoEnquiryDto().setCurrency(prpCmainDto.getCurrency()); //币种
            enquiryDto.getFeoEnquiryDto().setBaseShare(100); //基本责任比例
            enquiryDto.getFeoEnquiryDto().setCreateDate(createDate); //录入日期
            enquiryDto.getFeoEnquiryDto().setVerifyFlag("0"); //再保费确认标识
        }
        else if(certiType.equals("E")){//如果是批单
            String endorseNo = "";
            PrpPmainDto prpPmainDto = null;

            endorseNo = enquiryDto.getFeoEnquiryDto().getEndorseNo();
            prpPmainDto = (new DBPrpPmain(dbManager)).findByPrimaryKey(endorseNo);

            //更新DTO内FeoEnquiryDto的属性值为原单一致的
            enquiryDto.getFeoEnquiryDto().setEnquiryType("E"); //询价类别
            enquiryDto.getFeoEnquiryDto().setClassCode(prpPmainDto.getClassCode()); //险类
            enquiryDto.getFeoEnquiryDto().setInsuredName(prpPmainDto.getInsuredName()); //被保险人
            enquiryDto.getFeoEnquiryDto().setInsuredAddress(prpPmainDto.getInsuredAddress()); //被保险人地址
            enquiryDto.getFeoEnquiryDto().setStartDate(prpPmainDto.getStartDate()); //保险起期
            enquiryDto.getFeoEnquiryDto().setEndDate(prpPmainDto.getEndDate()); //保险止期
            enquiryDto.getFeoEnquiryDto().setCurrency(prpPmainDto.getCurrency()); //币种
            enquiryDto.getFeoEnquiryDto().setBaseShare(100); //基本责任比例
            enquiryDto.getFeoEnquiryDto().setCreateDate(createDate); //录入日期
            enquiryDto.getFeoEnquiryDto().setVerifyFlag("0"); //再保费确认标识
        }
        else if(certiType.equals("U")){//如果是分合单
            PrpCdangerMainDto prpCdangerMainDto  = null;
            // The merged unit is looked up by the number held in proposalNo, using danger number
            // 1.
            prpCdangerMainDto = (new DBPrpCdangerMain(dbManager)).findByPrimaryKey(enquiryDto.getFeoEnquiryDto().getProposalNo(),1);

            //更新DTO内FeoEnquiryDto的属性值为原单一致的
            enquiryDto.getFeoEnquiryDto().setEnquiryType("U"); //询价类别
            enquiryDto.getFeoEnquiryDto().setClassCode(prpCdangerMainDto.getClassCode()); //险类
            enquiryDto.getFeoEnquiryDto().setStartDate(prpCdangerMainDto.getStartDate()); //保险起期
            enquiryDto.getFeoEnquiryDto().setCurrency(prpCdangerMainDto.getCurrency()); //币种
            enquiryDto.getFeoEnquiryDto().setBaseShare(100); //基本责任比例
            enquiryDto.getFeoEnquiryDto().setCreateDate(createDate); //录入日期
            enquiryDto.getFeoEnquiryDto().setVerifyFlag("0"); //再保费确认标识
            enquiryDto.getFeoEnquiryDto().setBaseShare(100); //基本责任比例
            enquiryDto.getFeoEnquiryDto().setSumAmount(prpCdangerMainDto.getAmount()); //保额
            enquiryDto.getFeoEnquiryDto().setSumPremium(prpCdangerMainDto.getPremium()); //保费
            // The rate is premium per thousand of sum insured. For example, 500 premium on 100000
            // gives 5.0.
            enquiryDto.getFeoEnquiryDto().setRate(prpCdangerMainDto.getPremium()/prpCdangerMainDto.getAmount()*1000);
            FeoTotDto feoTotDto = new FeoTotDto();
            // The unit certificate number fills all three number fields so the total row matches
            // whichever one is used to look it up.
            feoTotDto.setProposalNo(prpCdangerMainDto.getUnitCertiNo());
            feoTotDto.setPolicyNo(prpCdangerMainDto.getUnitCertiNo());
            feoTotDto.setEndorseNo(prpCdangerMainDto.getUnitCertiNo());
            feoTotDto.setDangerNo(1);
            feoTotDto.setRiskCode(prpCdangerMainDto.getRiskCode());
            feoTotDto.setSCurrency(prpCdangerMainDto.getCurrency());
            feoTotDto.setAmount(prpCdangerMainDto.getAmount());
            feoTotDto.setPremium(prpCdangerMainDto.getPremium());
            // Source and target currency are the same, so the exchange rate is 1 and the converted
            // amount and premium equal the originals.
            feoTotDto.setExchRate(1);
            feoTotDto.setTCurrency(prpCdangerMainDto.getCurrency());
            feoTotDto.setAmountEx(prpCdangerMainDto.getAmount());
            feoTotDto.setPremiumEx(prpCdangerMainDto.getPremium());
            feoTotDto.setFlag("0000000000");
            enquiryDto.getFeoTotList().add(feoTotDto);
        }


        return enquiryDto;
    }

	/**
	 * 按保额重算合并危险单位下各批单的再保比例，最后一条取剩余比例
	 */
	private void alertEndorsesShareRate3(String unitCertiNo,DBManager dbManager) throws Exception {
		new DBPrpCreinsShareUnit(dbManager);
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
        // Only endorsement items with flag N are handled. They are taken in policyNo, certiNo
        // order so updates happen in a repeatable sequence.
        String oriConditionSql = " unitCertiNo='"+escapeQuotes(unitCertiNo)+"' and certiType='E' and flag='N' order by policyNo,certiNo";
        List<PrpCdangerMainItemDto> prpCdangerMainItems = (List) dbPrpCdangerMainItem.findByConditions(oriConditionSql);

        // If there are no matching endorsements, nothing is recalculated.
        if(prpCdangerMainItems == null||prpCdangerMainItems.size()<1) {
            return;
        }

        for(PrpCdangerMainItemDto dto : prpCdangerMainItems){
            String endorseNo = dto.getCertiNo();
            int dangerNo = dto.getDangerNo();
            // The share rows are ordered by serialNo so the last element is the one that takes the
            // remainder.
            String condition = " unitCertiNo='"+escapeQuotes(unitCertiNo)+"'" +" and endorseNo='"+escapeQuotes(endorseNo) + "'"+
            					"and dangerNo ="+dangerNo+" order by serialNo";
            List<PrpPreinsShareUnitDto> PrpPreinsShareUnitDtoList = (List) dbPrpPreinsShareUnit.findByConditions(condition);
            //比例再保险总保额
            double sumAmount = 0;
            if(PrpPreinsShareUnitDtoList != null && PrpPreinsShareUnitDtoList.size()>0){
                // 得到比例再保总保额
                for(PrpPreinsShareUnitDto prpPreinsShareUnitDto:PrpPreinsShareUnitDtoList){
                    // The total includes every row, even those whose share is not recomputed, so
                    // each share is measured against the whole endorsement.
                    sumAmount += prpPreinsShareUnitDto.getAmount();
                }
                // 分摊份数比例
                for(int i = 0; i<PrpPreinsShareUnitDtoList.size(); i++){
                    PrpPreinsShareUnitDto prpPreinsShareUnitDto = PrpPreinsShareUnitDtoList.get(i);
                    //最后一条是正溢,用1-其他再保比例之和，取得正溢再保比例
                    if(i==(PrpPreinsShareUnitDtoList.size()-1)){
                        // The last row takes whatever is left after the other rows of this
                        // endorsement, so the shares add up to exactly 100 despite rounding. For
                        // example, if the others hold 33.333333 and 33.333333, this one gets
                        // 33.333334. The sum covers every row of the endorsement except this
                        // serialNo.
                        String sql = "select 1-(select sum(shareRate)/100 from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeQuotes(unitCertiNo)+"' and endorseNo='"+escapeQuotes(endorseNo)+"' and serialNo <> '"+prpPreinsShareUnitDto.getSerialNo()+"') from dual" ;
                        ResultSet rs = dbManager.executeQuery(sql);
                        double shareRateTemp = 0;
                        // If the query returns no row, the share stays 0.
                        if (rs.next()) {
                            shareRateTemp = rs.getDouble(1);
                        }
                        // The query works in fractions, so multiply by 100 to store a percentage
                        // like the other rows.
                        prpPreinsShareUnitDto.setShareRate(shareRateTemp*100);
                        dbPrpPreinsShareUnit.update(prpPreinsShareUnitDto);
                    }
                    else{
                        // 再保方式391、392的不重算
                        if(!"391".equals(prpPreinsShareUnitDto.getReinsMode()) && !"392".equals(prpPreinsShareUnitDto.getReinsMode())){
                            //保留六位小数（ROUND_HALF_EVEN）
                            double shareRateTemp =new BigDecimal(prpPreinsShareUnitDto.getAmount()/sumAmount*100).setScale(6, 6).doubleValue();
                            prpPreinsShareUnitDto.setShareRate(shareRateTemp );
                            //保存分单的分摊份数比例
                            dbPrpPreinsShareUnit.update(prpPreinsShareUnitDto);
                        }
                    }
                }
            }
        }
	}	

	/**
	 * 将字符串中的单引号转义，用于拼接SQL字符串常量
	 */
	private static String escapeQuotes(String value) {
		// Single quotes are doubled so the value stays inside a SQL string literal. For example,
		// O'Neil becomes O''Neil. Null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
