package com.sylarix.mobile.ui.control.android;

import com.gynybx.insurance.CommonPenates.dto.ILogCommonPenates;
import com.gynybx.insurance.CreditKeepAssets.dto.ILogCreditKeepAssets;
import com.gynybx.insurance.SpecialPenates.dto.ILogSpecialPenates;
import com.gynybx.insurance.accident.dto.ILogAccident;
import com.gynybx.insurance.bigillness.dto.ILogBigIllness;
import com.gynybx.insurance.businessProperty.dto.ILogBusinessProperty;
import com.gynybx.insurance.cultivation.dto.ILogCultivation;
import com.gynybx.insurance.ensure.dto.ILogEnsure;
import com.gynybx.insurance.freight.dto.ILogFreight;
import com.gynybx.insurance.plant.dto.ILogPlant;
import com.gynybx.insurance.project.dto.ILogProject;
import com.gynybx.insurance.responsibility.dto.ILogResponsibility;
import com.gynybx.insurance.ship.dto.ILogShip;
import com.gynybx.insurance.shortTime.dto.ILogShortTime;
import com.gynybx.insurance.subscribe.dto.ILogSubscribe;
import com.gynybx.insurance.transport.dto.ILogTransport;
import com.gynybx.insurance.zh.dto.ILogZh;
import com.sylarix.prpall.blsvr.tb.BLPrpAutoCheck;
import com.sylarix.prpall.interf.PrpAutoCheckDto;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.utility.error.UserException;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

public class MobileAction extends HttpServlet {

	// 根据条件查找流水号等于记录数的日志记录
	public ArrayList findByBussinessNo(String conditions) throws Exception {
		BLWfLogFacade facade = new BLWfLogFacade();
		try {
			int logNo = facade.getCount(conditions);
			ArrayList<WfLogDto> dtoList = new ArrayList<WfLogDto>();
			dtoList = (ArrayList) facade.findByConditions(conditions
					+ " and " + "LogNo= " + "'" + logNo + "'");
			return dtoList;
		} catch (UserException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	public List<String> iLogSubmitCheck(HttpServletRequest req,
			WfLogDto wfLogCurrDto, boolean hasPath,
			String strUnderWriteFailMessage, String strHandelType,
			String BusinessType) throws Exception {
		List<String> resultList = new ArrayList<String>();
		String BusinessNo = (String)req.getAttribute("BusinessNo");
		String strDLComCode = (String)req.getAttribute("ComCode");
		String strUsercode = (String)req.getAttribute("UserCode");
		PrpAutoCheckDto prpAutoCheckDto = new PrpAutoCheckDto();
		BLPrpAutoCheck blPrpAutoCheck = new BLPrpAutoCheck();

		String strFlowId = "";
		String strClassCode = "";
		String strRiskCode = "";
		String editType = "";// 编辑类型，默认为空
		if (("T".equals(BusinessType) || "E".equals(BusinessType))
				&& "1".equals(strHandelType)) {
			strClassCode = wfLogCurrDto.getClassCode();
			strRiskCode = wfLogCurrDto.getRiskCode();
			try {
				if ("01".equals(strClassCode)) {// 企业财产保险
					ILogBusinessProperty iLogBusinessProperty = new ILogBusinessProperty();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogBusinessProperty.doILog(
								BusinessType, editType, BusinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogBusinessProperty.doILog(
								BusinessType, editType, "", "", BusinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
				} else if ("03".equals(strClassCode)) {// 家庭财产保险
					ILogCommonPenates iLogCommonPenates = new ILogCommonPenates();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogCommonPenates.doILog(
								BusinessType, editType, BusinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogCommonPenates.doILog(
								BusinessType, editType, "", "", BusinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
				} else if ("04".equals(strClassCode)) {// 特殊家庭财产保险
					ILogSpecialPenates iLogSpecialPenates = new ILogSpecialPenates();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogSpecialPenates.doILog(
								BusinessType, editType, BusinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogSpecialPenates.doILog(
								BusinessType, editType, "", "", BusinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
				} else if ("08".equals(strClassCode)) {// 工程险
					ILogProject iLogProject = new ILogProject();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogProject.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogProject.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("09".equals(strClassCode)) {// 货物运输保险
					ILogTransport iLogTransport = new ILogTransport();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogTransport.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogTransport.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("10".equals(strClassCode)) {// 货运保险
					ILogFreight iLogFreight = new ILogFreight();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogFreight.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogFreight.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("11".equals(strClassCode)) {// 船舶保险
					ILogShip iLogShip = new ILogShip();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogShip.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogShip.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("15".equals(strClassCode)) {// 责任险
					ILogResponsibility iLogResponsibility = new ILogResponsibility();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogResponsibility.doILog(
								BusinessType, editType, BusinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogResponsibility.doILog(
								BusinessType, editType, "", "", BusinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
				} else if ("21".equals(strClassCode)) {// 信用保证保险
					ILogCreditKeepAssets iLogCreditKeepAssets = new ILogCreditKeepAssets();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogCreditKeepAssets.doILog(
								BusinessType, editType, BusinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogCreditKeepAssets.doILog(
								BusinessType, editType, "", "", BusinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
				} else if ("22".equals(strClassCode)) {// 保证保险
					ILogEnsure iLogEnsure = new ILogEnsure();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogEnsure.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogEnsure.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("26".equals(strClassCode)) {// 短期健康保险
					ILogShortTime iLogShortTime = new ILogShortTime();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogShortTime.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogShortTime.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("27".equals(strClassCode)) {// 意外伤害险
					ILogAccident iLogAccident = new ILogAccident();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogAccident.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogAccident.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("28".equals(strClassCode)) {// 大病保险
					ILogBigIllness iLogBigIllness = new ILogBigIllness();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogBigIllness.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogBigIllness.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("31".equals(strClassCode)) {// 种植险
					ILogPlant iLogPlant = new ILogPlant();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogPlant.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogPlant.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("32".equals(strClassCode)) {// 养殖险
					ILogCultivation iLogCultivation = new ILogCultivation();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogCultivation.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogCultivation.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("YA".equals(strClassCode)) {
					ILogSubscribe iLogSubscribe = new ILogSubscribe();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogSubscribe.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogSubscribe.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("ZH".equals(strClassCode)) {// 综合险
					ILogZh iLogZh = new ILogZh();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogZh.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogZh.doILog(BusinessType, editType,
								"", "", BusinessNo, strClassCode, strRiskCode,
								strDLComCode, strUsercode);
					}
				}

			} catch (UserException e) {
				throw e;
			} catch (Exception e) {
				throw e;
			}
			// 校验规则结果
			String strResultType = prpAutoCheckDto.getRuleCode();
			if ("RIRT1002".equals(strResultType)) {// 存在核保异常规则
				// 保存自核结果
				blPrpAutoCheck.save(prpAutoCheckDto, "");
				hasPath = true;
			} else if ("RIRT1003".equals(strResultType)) {// 不存在核保异常规则
				// 保存自核结果
				blPrpAutoCheck.save(prpAutoCheckDto, "");
				hasPath = false;
			} else if ("RIRT0000".equals(strResultType)) {// 自动核保异常
				strFlowId += prpAutoCheckDto.getBusinessNo() + "自动核保异常！";
				// 保存自核结果
				blPrpAutoCheck.save(prpAutoCheckDto, "");
			} else if ("NICE0000".equals(strResultType)
					|| "NITE0000".equals(strResultType)
					|| "NISE0000".equals(strResultType)) {
				// 规则引擎网络连接失败
				blPrpAutoCheck.save(prpAutoCheckDto, "");
				if ("NITE0000".equals(strResultType)) {
					strUnderWriteFailMessage = "<font color='#FF0000'>网络连接超时，无法提交规则引擎！请通知相关人员调试网络！</font>";
				} else {
					strUnderWriteFailMessage = "<font color='#FF0000'>网络连接中断，无法提交规则引擎！请通知相关人员调试网络！</font>";
				}
			} else {
				strUnderWriteFailMessage = "自核引擎异常，请尝试重新提交！";
			}
		}
		resultList.add(String.valueOf(hasPath));
		resultList.add(strUnderWriteFailMessage);
		return resultList;
	}
}
