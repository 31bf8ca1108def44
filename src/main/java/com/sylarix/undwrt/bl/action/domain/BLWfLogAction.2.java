package com.sylarix.undwrt.bl.action.domain;
import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.newClaim.dto.domain.SwfLogExtDto;
import com.sylarix.newClaim.resource.dtofactory.domain.DBSwfLog;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.platform.dto.domain.PrpDriskConfigDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.platform.ui.control.action.UIPrpDriskConfigAction;
import com.sylarix.prpall.dto.domain.PrpCitemCarDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTitemCarDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemCar;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemCar;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.out.bl.action.custom.BLCDangerGetAction;
import com.sylarix.reins.out.bl.action.custom.BLPDangerGetAction;
import com.sylarix.reins.out.bl.action.custom.BLTDangerGetAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FhKindDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhKind;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.dto.domain.WfFlowMainDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfNode;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfFlowMain;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.ui.control.facade.UICommonCheckTaskFacade;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utility.error.UserException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Workflow log actions. The claim-link fields flag, lFlowID and lLogNo, and verifySwitch, are read
 * from instance state, not from the method arguments.
 */
public class BLWfLogAction extends BLWfLogActionBase {
    private String flag;
    private String lFlowID;
    private int lLogNo;
    private String verifySwitch;

    //处理首次提交的单子(传入DBManager)
	private WfLogDto dealFirst(DBManager dbManager,int modelNo,String certiType,String businessNo,String flag,
			String riskCode,String classCode,String comCode,String makeCom,String userCode,String handlerCode,String handler1Code,String contractNo)
	    throws SQLException, UserException, Exception{

		//定义本方法需要的dto类变量
	    DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
	    DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
	    DBWfLog dbWfLog = new DBWfLog(dbManager);
	    DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbManager);
		WfLogDto wfLogDto = new WfLogDto();
		PrpDuserDto prpDuserDto = new PrpDuserDto();
		PrpDcompanyDto prpDcompanyDto = new PrpDcompanyDto();
		Collection wfLogDtoList = new ArrayList();

		BLWfPackageAction blWfPackageAction = new BLWfPackageAction();

		String strFlowID = "";    //流程ID
		String strWfPackageID = "";   //流程包ID
		String userName = "";         //操作员名称
		String insuredCode ="";       //被保险人编码
		String insuredName ="";			//被保险人名称
		String licenseNo ="";			//车牌号码

		//获取风险大类
		String riskCategory = getRiskCategoryByRiskCode(dbManager,riskCode);
		//关联合同号
		String relateContractNo = null;
		//证件类型和证件号码
		String[] identifyTypeNumber = null;
		try{
			//生成流程包
			strWfPackageID = blWfPackageAction.create(dbManager,modelNo,certiType,businessNo,comCode);
			//得到操作员姓名
		    prpDuserDto = dbPrpDuser.findByPrimaryKey(userCode);
		    // Throws if userCode has no user record, so the operator must exist before anything
		    // else is written.
		    userName = prpDuserDto.getUserName();

		    wfLogDto.setRiskCategory(riskCategory);
		    // Starts as empty; only an endorsement with an existing reinsurance enquiry turns it
		    // to "0".
		    wfLogDto.setReinsStatus("");
			//首次提交时新建日志和流程主表记录
			if (flag.equals("N")) {
				//得到流程ID
				strFlowID = getSoleFlowID(comCode);
				PrpDcodeDto prpDcodeDto =null;
				//核保权限级别开关启用时，节点名称取自代码表，时间限制为0
				if("1".equals(verifySwitch) && ("T".equals(certiType) || "E".equals(certiType) || "C".equals(certiType) || "Y".equals(certiType))){
					DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
					// Proposals and endorsements read the "HBVerifyLevel" code. Compensations and
					// prepayments read "HPVerifyLevel". Both use code "1" and must exist, or
					// getCodeCName throws.
					if("T".equals(certiType) || "E".equals(certiType))
						prpDcodeDto = dbPrpDcode.findByPrimaryKey("HBVerifyLevel","1");
					else
						prpDcodeDto = dbPrpDcode.findByPrimaryKey("HPVerifyLevel","1");
					wfLogDto.setNodeName(prpDcodeDto.getCodeCName());
					wfLogDto.setTimeLimit(0);
					
					
				}else{
					//流程配置信息得到流程节点名称和时间限制
					DBSWfNode dbWfNode = new DBSWfNode(dbManager);
					SWfNodeDto wfNodeDto= dbWfNode.findByPrimaryKey(modelNo,1);
					wfLogDto.setNodeName(wfNodeDto.getNodeName());
					wfLogDto.setTimeLimit(wfNodeDto.getTimeLimit());
				}
				//日志号
				wfLogDto.setLogNo(1);
				//模型ID
				wfLogDto.setModelNo(modelNo);
				//节点号
				wfLogDto.setNodeNo(1);
				//业务类别
				wfLogDto.setBusinessType(certiType);
				//业务号
				wfLogDto.setBusinessNo(businessNo);
				//部门代码
				wfLogDto.setDeptCode(comCode);
				//得到部门名称

				prpDcompanyDto = dbPrpDcompany.findByPrimaryKey(comCode);
				wfLogDto.setDeptName(prpDcompanyDto.getComCName());

				//操作员代码
				wfLogDto.setOperatorCode(userCode);
				//操作员名称
				wfLogDto.setOperatorName(userName);

				//流入时间
				wfLogDto.setFlowInTime(new DateTime().current().toString().substring(0,19));
				//处理时间
				wfLogDto.setHandleTime(new DateTime().current().toString().substring(0,19));
				//节点状态
				wfLogDto.setNodeStatus("3");
				//流程状态
				wfLogDto.setFlowStatus("0");
				wfLogDto.setPackageID(strWfPackageID);
				wfLogDto.setFlowID(strFlowID);
				// An empty contractNo leaves the field unset. A null contractNo throws here.
				if(!(contractNo.length()<=0)) {
					wfLogDto.setContractNo(contractNo);
				}
				wfLogDto.setMakeCom(makeCom);
				wfLogDto.setComCode(comCode);
				wfLogDto.setRiskCode(riskCode);
				wfLogDto.setClassCode(classCode);
				wfLogDto.setHandler1Code(handler1Code);
				wfLogDto.setHandlerCode(handlerCode);
				//业务类别为T(投保单)时解析业务数据
				if(certiType.equals("T")){
					DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
					PrpTmainDto prpTmainDto= dbPrpTmain.findByPrimaryKey(businessNo);
					//被保险人编码 - 索引
					insuredCode = prpTmainDto.getInsuredCode();
					//被保险人姓名
					insuredName = prpTmainDto.getInsuredName();

					//车牌号码
					DBPrpTitemCar dbPrpTitemCar = new DBPrpTitemCar(dbManager);
					PrpTitemCarDto prpTitemCarDto = dbPrpTitemCar.findByPrimaryKey(businessNo,1);

					if(prpTitemCarDto!=null){
						licenseNo = prpTitemCarDto.getLicenseNo();
						wfLogDto.setLicenseNo(licenseNo);
					}
					wfLogDto.setInsuredCode(insuredCode);
					wfLogDto.setInsuredName(insuredName);
					//获取证件类型和证件号码
					identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,businessNo,"T");

					// identifyTypeNumber holds the type at index 0 and the number at index 1. The
					// array must have at least two entries.
					wfLogDto.setIdentifyType(identifyTypeNumber[0]);
					wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);

					//生成对应的危险单位信息
					BLTDangerGetAction blTDangerGetAction = new BLTDangerGetAction();
					
					//提核保入口（1）
					int dangerno =1;
					//按投保单录入日期区分危险单位的生成方式
					   DateTime date=new DateTime("2011-02-27", 13);
					// Proposals input before the cutoff date use the single-call legacy generator.
					// Later ones use the configuration-driven path below.
					if(prpTmainDto.getInputDate().before(date)){
					blTDangerGetAction.getTDangerInfo(businessNo,dbManager);	
					}else{
						UndwrtLogger.printData("[提交核保入口（1） 生成危险单位执行前 ]\t"+businessNo);
								
						UIPrpDriskConfigAction uiPrpDriskConfigActionZH=new UIPrpDriskConfigAction();
						PrpDriskConfigDto prpDriskConfigDto=new PrpDriskConfigDto();
						prpDriskConfigDto=UIPrpDriskConfigAction.queryRiskConfig(comCode, riskCode, "REINS_ZH_RISK");
						// The "REINS_ZH_RISK" config value "1" switches generation to one pass per
						// FhKind row, each row with its own dumRiskCode.
						if(prpDriskConfigDto!=null&&prpDriskConfigDto.getConfigValue().equals("1")){
							Collection fhKindCollection=null;
							FhKindDto fhKindDto=null;
							String dumRiskCode="";
							DBFhKind dbFhKind=new DBFhKind(dbManager);
				    		fhKindCollection = dbFhKind.findByZH01(businessNo,riskCode); 
				    		if(fhKindCollection!=null){
				    			Iterator itorfhKind = fhKindCollection.iterator();
				    			while(itorfhKind.hasNext()){
				    				fhKindDto=(FhKindDto)itorfhKind.next();
				    				dumRiskCode = fhKindDto.getDumRiskCode();
				    				// These two dummy risk codes are split into parts A to D
				    				// before the final call. All other codes use
				    				// getTDangerInfoNew.
				    				if(dumRiskCode.equals("2714")||dumRiskCode.equals("2603")){
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"A",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"B",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"C",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"D",dangerno,dbManager,dumRiskCode);
				    					blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,dumRiskCode);
				    					
				    				}
				    				else{
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoNew(businessNo,false,false,dangerno,dbManager,dumRiskCode);
				    					blTDangerGetAction.getTDangerInfoNew(businessNo,true,false,dangerno,dbManager,dumRiskCode);
				    					
				    				}
				    				
				    			}
				    			// Runs only after every FhKind row has been processed, so it sees
				    			// all the units numbered above.
				    			blTDangerGetAction.updateDumRiskCodeByZH(dbManager, businessNo);//更新修改过的危险单位
				    		}
				    		
				    	}else{
					if(!("2714".equals( prpTmainDto.getRiskCode()))&&!("2708".equals( prpTmainDto.getRiskCode()))){
						if("2714".equals( prpTmainDto.getRiskCode())||!"27".equals(prpTmainDto.getClassCode())){
							if("1516".equals(prpTmainDto.getRiskCode())){
								dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
								blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
								
								}else{
									// Class "08" makes an extra pass with the third argument true
									// before the normal pass. Both passes advance dangerno.
									if("08".equals(prpTmainDto.getClassCode())){
										dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false,true,dangerno,dbManager,"");
										dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false,false,dangerno,dbManager,"");
										blTDangerGetAction.getTDangerInfo(businessNo,true,false,dangerno,dbManager,"");
										
									}else{
										if(!("0310".equals(prpTmainDto.getRiskCode()))&&
												!("0312".equals(prpTmainDto.getRiskCode()))){
											dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false, false,dangerno,dbManager,"");
											blTDangerGetAction.getTDangerInfo(businessNo,true, false,dangerno,dbManager,"");
										}else{
											dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
											blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
										}
										
									}
									
									
									}
								
								}else{
									dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
									blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
									
								}
							
					}else{
						// Risk codes "2714" and "2708" are generated in four parts, A to D,
						// followed by a final call.
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "A",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "B",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "C",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "D",dangerno,dbManager,"");
						blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
						
					}
				    	}
					
				    	// Shares are set only on the post-cutoff path, after all units for the
				    	// proposal exist.
				    	blTDangerGetAction.setTDangerShare(businessNo, dbManager);
				    	UndwrtLogger.printData("[提交核保入口（2） 生成危险单位执行后 ]\t"+businessNo);
					}
				    	//设置核保分入标志
				       blTDangerGetAction.setTDangerAcceptanceFlag(businessNo,dbManager);
		    }else if(certiType.equals("P")){          //业务类别为P（保单）时解析业务数据
		    	DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
				PrpCmainDto prpCmainDto= dbPrpCmain.findByPrimaryKey(businessNo);

				//被保险人编码
				insuredCode = prpCmainDto.getInsuredCode();
				//被保险人姓名
				insuredName = prpCmainDto.getInsuredName();
				//车牌号码
				DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
				PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(businessNo,1);

				if(prpCitemCarDto!=null){
					licenseNo = prpCitemCarDto.getLicenseNo();
					wfLogDto.setLicenseNo(licenseNo);
				}
				wfLogDto.setInsuredCode(insuredCode);
				wfLogDto.setInsuredName(insuredName);

				//获取关联合同号
				relateContractNo = getRelateContractNo(dbManager,riskCategory,businessNo);

				wfLogDto.setRelateContractNo(relateContractNo);


				//获取证件类型和证件号码
				identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,businessNo,"P");

				wfLogDto.setIdentifyType(identifyTypeNumber[0]);
				wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);

				//生成对应的危险单位信息
				BLCDangerGetAction blCDangerGetAction = new BLCDangerGetAction();
		    	  blCDangerGetAction.getCDangerInfo(businessNo,dbManager);

		    }else if(certiType.equals("E")){          //业务类别为E（批单）时解析业务数据
		    	DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		    	PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
		    	//保单号
		    	String policyNo = prpPmainDto.getPolicyNo();
		    	DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
				PrpCmainDto prpCmainDto= dbPrpCmain.findByPrimaryKey(policyNo);

				//被保险人编码
				insuredCode = prpCmainDto.getInsuredCode();
				//被保险人姓名
				insuredName = prpCmainDto.getInsuredName();
				//车牌号码
				DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
				PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo,1);
				if(prpCitemCarDto!=null){
					licenseNo = prpCitemCarDto.getLicenseNo();
					wfLogDto.setLicenseNo(licenseNo);
				}
				wfLogDto.setInsuredCode(insuredCode);
				wfLogDto.setInsuredName(insuredName);

				//获取关联合同号
				relateContractNo = getRelateContractNo(dbManager,riskCategory,policyNo);

				wfLogDto.setRelateContractNo(relateContractNo);


				//获取证件类型和证件号码
				identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,policyNo,"P");

				wfLogDto.setIdentifyType(identifyTypeNumber[0]);
				wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);

				//生成对应的危险单位信息
				BLPDangerGetAction blPDangerGetAction = new BLPDangerGetAction();
				//按保单录入日期区分危险单位的生成方式
				  DateTime date=new DateTime("2011-02-27", 13);		
				 // The cutoff date for endorsements is tested against the policy's input date
				 // here. The "U" branch tests the endorsement's own input date instead.
				 if(prpCmainDto.getInputDate().before(date)){
				blPDangerGetAction.getPDangerInfo(businessNo,policyNo,dbManager);
				 }else{
					    	UIPrpDriskConfigAction uiPrpDriskConfigActionZH=new UIPrpDriskConfigAction();
					    	PrpDriskConfigDto prpDriskConfigDto=new PrpDriskConfigDto();
					    	prpDriskConfigDto=UIPrpDriskConfigAction.queryRiskConfig(comCode, riskCode, "REINS_ZH_RISK");

					       //判断是否是符合条件的保单
					    	
					    	UICommonCheckTaskFacade uiCommonCheckTaskFacade=new UICommonCheckTaskFacade();
					    	// The returned flag selects the "SW" variant of each generator below.
					    	boolean finalPlswFlag=uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(businessNo);
					    	
					    if(prpDriskConfigDto!=null&&prpDriskConfigDto.getConfigValue().equals("1")){
					    	if(!finalPlswFlag){
					    		blPDangerGetAction.getPDangerInfoNewZHRiskNew(businessNo, policyNo, dbManager);
						    }else{
						    	blPDangerGetAction.getPDangerInfoNewZHSW(businessNo, policyNo, dbManager);
						    }
					    	
					    	
					    }else if(("27".equals( prpPmainDto.getClassCode()))||
									("1516".equals( prpPmainDto.getRiskCode()))||
									("0310".equals( prpPmainDto.getRiskCode()))||("0312".equals( prpPmainDto.getRiskCode()))){
						    if(!finalPlswFlag){
						    	blPDangerGetAction.getPDangerInfoNewE(businessNo, policyNo, dbManager);
						    }else{
						    	blPDangerGetAction.getPDangerInfoNewESW(businessNo, policyNo, dbManager);
						    }
						}else{
							if(!finalPlswFlag){
								  blPDangerGetAction.getPDangerInfoNew(businessNo, policyNo, dbManager);
							}else{
								  blPDangerGetAction.getPDangerInfoNewSW(businessNo, policyNo, dbManager);
								}
							
						}
				 }
				 
					//拼接对应的批单号条件
					String 	strCondition = "endorseNo = '"+quoteLiteral(businessNo)+"'";
					
					BLReinsAction blReinsAction = new BLReinsAction();
					//调用接口
					FeoEnquiryDto feoEnquiryDto =  blReinsAction.getFeoEnquiryInfo(strCondition,dbManager);
					// An enquiry whose number is non-empty marks the log's reinsurance status as
					// "0".
					if(feoEnquiryDto!=null && !"".equals(feoEnquiryDto.getEnquiryNo())){
						wfLogDto.setReinsStatus("0");
					}

				//设置分入标识
				blPDangerGetAction.setPDangerAcceptanceFlag(businessNo,dbManager);
				

		    }else if(certiType.equals("C")){          //业务类别为C（赔款计算书）时解析业务数据
		    	
		    		//获取保单号码共用
			    	String policyNo = "";
			    	//获取被保险人姓名号码共用
			    	DBPrpCmain dbPrpCmain;
					PrpCmainDto prpCmainDto;
					DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
					PrpLcompensateDto prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);
					policyNo = prpLcompensateDto.getPolicyNo();
					 dbPrpCmain = new DBPrpCmain(dbManager);
						 prpCmainDto= dbPrpCmain.findByPrimaryKey(policyNo);
						//被保险人编码
						insuredCode = prpCmainDto.getInsuredCode();
						//被保险人姓名
						insuredName = prpCmainDto.getInsuredName();
						//车牌号码
						DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
						PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo,1);
			
						if(prpCitemCarDto!=null){
							licenseNo = prpCitemCarDto.getLicenseNo();
							wfLogDto.setLicenseNo(licenseNo);
						}
						wfLogDto.setInsuredCode(insuredCode);
						wfLogDto.setInsuredName(insuredName);
			
						//获取关联合同号
						relateContractNo = getRelateContractNo(dbManager,riskCategory,policyNo);
			
						wfLogDto.setRelateContractNo(relateContractNo);
			
			
						//获取证件类型和证件号码
						identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,policyNo,"P");
			
						wfLogDto.setIdentifyType(identifyTypeNumber[0]);
						wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
						wfLogDto.setPolicyNo(prpLcompensateDto.getPolicyNo());
						wfLogDto.setClaimNo(prpLcompensateDto.getClaimNo());

						/***
						 * 判断是否是意健险提交审核健康医疗组
						 */
						if("2801".equals(wfLogDto.getRiskCode())){
							DBSwfLog dbSwfLog = new DBSwfLog(dbManager);
							ArrayList swfLogList = (ArrayList)dbSwfLog.findSwfLogExtDtoList(" businessno='"+ quoteLiteral(wfLogDto.getBusinessNo())+"' and medicalTransitFlag = '1' ");
							if(swfLogList != null && swfLogList.size()>0){
								SwfLogExtDto swfLogExtDto = (SwfLogExtDto)swfLogList.get(0);
								wfLogDto.setMedicalTransitFlag(swfLogExtDto.getMedicalTransitFlag());								
							}		
						}
		    }else if(certiType.equals("Y")){          //业务类别为Y（预赔单）时解析业务数据
			    	
			    	//获取保单号码共用
			    	String policyNo = "";
			    	//获取被保险人姓名号码共用
			    	DBPrpCmain dbPrpCmain;
					PrpCmainDto prpCmainDto;
					DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
					PrpLprepayDto prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);
					policyNo = prpLprepayDto.getPolicyNo();
					 dbPrpCmain = new DBPrpCmain(dbManager);
						 prpCmainDto= dbPrpCmain.findByPrimaryKey(policyNo);
						//被保险人编码
						insuredCode = prpCmainDto.getInsuredCode();
						//被保险人姓名
						insuredName = prpCmainDto.getInsuredName();
						//车牌号码
						DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
						PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo,1);
			
						if(prpCitemCarDto!=null){
							licenseNo = prpCitemCarDto.getLicenseNo();
							wfLogDto.setLicenseNo(licenseNo);
						}
						wfLogDto.setInsuredCode(insuredCode);
						wfLogDto.setInsuredName(insuredName);
			
						//获取关联合同号
						relateContractNo = getRelateContractNo(dbManager,riskCategory,policyNo);
			
						wfLogDto.setRelateContractNo(relateContractNo);
			
			
						//获取证件类型和证件号码
						identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,policyNo,"P");
			
						wfLogDto.setIdentifyType(identifyTypeNumber[0]);
						wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
						wfLogDto.setPolicyNo(prpLprepayDto.getPolicyNo());
						wfLogDto.setClaimNo(prpLprepayDto.getClaimNo());
		    }
			//判断是否是理赔中的核保,如果是,则需要设置关联理赔的关联信息
			if(this.flag.equals("claim")){
				//设置关联流程号
				wfLogDto.setRelateFlowID(lFlowID);
				//设置关联日志号
				wfLogDto.setRelateLogNo(lLogNo);
			}
			// The log row is inserted before the opinion rows and the WfFlowMain row that follow.
			dbWfLog.insert(wfLogDto);     //插入到日志表中
			//首节点时生成意见表对应的数据
			if(wfLogDto.getNodeNo() == 1){
					//实例化BLUwNotionAction
					BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
					//调用BLUwNotionAction插入意见表
					blUwNotionAction.insertUwNotionByMakeUser(dbManager,wfLogDto,certiType);
				}

		    //得到WfFlowMainDto dto类变量
		    WfFlowMainDto wfFlowMainDto = new WfFlowMainDto();
		    //流程ID
			wfFlowMainDto.setFlowID(strFlowID);
		    //业务类别为T(投保单)或P(保单)
		    if(certiType.equals("T") || certiType.equals("P")){
		    		// A certiType other than T, P, E, C or Y leaves the flow name unset.
		    		wfFlowMainDto.setFlowName("核保工作流");
		    }

		    //业务类别为E(批单)
		    if(certiType.equals("E")){
		    		wfFlowMainDto.setFlowName("核批工作流");
		    }
            //业务类别为C(赔款计算书)
            if(certiType.equals("C")){

            		wfFlowMainDto.setFlowName("核赔工作流");
            }
            if(certiType.equals("Y")){
        		wfFlowMainDto.setFlowName("核赔工作流");
			  }
		    //流程状态
		    wfFlowMainDto.setFlowStatus("1");
		    //创建时间
		    wfFlowMainDto.setCreatDate(new DateTime().current().toString().substring(0,19));

		    //插入WfFlowMain表
		    dbWfFlowMain.insert(wfFlowMainDto);
		}

		    // 更新已有日志时重新生成危险单位并刷新日志记录
		if (flag.equals("U")) {
			//业务类别为T(投保单)时解析业务数据
			if(certiType.equals("T")){
					DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
					PrpTmainDto prpTmainDto= dbPrpTmain.findByPrimaryKey(businessNo);
					
					BLTDangerGetAction blTDangerGetAction = new BLTDangerGetAction();
					
					int dangerno =1;
					//按投保单录入日期区分危险单位的生成方式
					   DateTime date=new DateTime("2011-02-27", 13);
					// Proposals are split by their own input date at the same cutoff as on the "N"
					// path.
					if(prpTmainDto.getInputDate().before(date)){
					blTDangerGetAction.getTDangerInfo(businessNo,dbManager);	
					}else{

						UIPrpDriskConfigAction uiPrpDriskConfigActionZH=new UIPrpDriskConfigAction();
						PrpDriskConfigDto prpDriskConfigDto=new PrpDriskConfigDto();
						prpDriskConfigDto=UIPrpDriskConfigAction.queryRiskConfig(comCode, riskCode, "REINS_ZH_RISK");
						if(prpDriskConfigDto!=null&&prpDriskConfigDto.getConfigValue().equals("1")){
							Collection fhKindCollection=null;
							FhKindDto fhKindDto=null;
							String dumRiskCode="";
							DBFhKind dbFhKind=new DBFhKind(dbManager);
				    		fhKindCollection = dbFhKind.findByZH01(businessNo,riskCode); 
				    		if(fhKindCollection!=null){
				    			Iterator itorfhKind = fhKindCollection.iterator();
				    			while(itorfhKind.hasNext()){
				    				fhKindDto=(FhKindDto)itorfhKind.next();
				    				dumRiskCode = fhKindDto.getDumRiskCode();
				    				if(dumRiskCode.equals("2714")||dumRiskCode.equals("2603")){
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"A",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"B",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"C",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"D",dangerno,dbManager,dumRiskCode);
				    					blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,dumRiskCode);
				    					
				    				}
				    				else{
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoNew(businessNo,false,false,dangerno,dbManager,dumRiskCode);
				    					blTDangerGetAction.getTDangerInfoNew(businessNo,true,false,dangerno,dbManager,dumRiskCode);
				    					
				    				}
				    				
				    			}
				    			blTDangerGetAction.updateDumRiskCodeByZH(dbManager, businessNo);//更新修改过的危险单位
				    		}
				    		
				    	}else{
					if(!("2714".equals( prpTmainDto.getRiskCode()))&&!("2708".equals( prpTmainDto.getRiskCode()))){
						if("2714".equals( prpTmainDto.getRiskCode())||!"27".equals(prpTmainDto.getClassCode())){
							if("1516".equals(prpTmainDto.getRiskCode())){
								dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
								blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
								
								}else{
									if("08".equals(prpTmainDto.getClassCode())){
										dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false,true,dangerno,dbManager,"");
										dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false,false,dangerno,dbManager,"");
										blTDangerGetAction.getTDangerInfo(businessNo,true,false,dangerno,dbManager,"");
										
									}else{
										if(!("0310".equals(prpTmainDto.getRiskCode()))&&
												!("0312".equals(prpTmainDto.getRiskCode()))){
											dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false, false,dangerno,dbManager,"");
											blTDangerGetAction.getTDangerInfo(businessNo,true, false,dangerno,dbManager,"");
										}else{
											dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
											blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
										}
										
									}
									
									
									}
								
								}else{
									dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
									blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
									
								}
							
					}else{
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "A",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "B",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "C",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "D",dangerno,dbManager,"");
						blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
						
					}
				    	}
					
				    	blTDangerGetAction.setTDangerShare(businessNo, dbManager);
					}
				    	//设置核保分入标志
				       blTDangerGetAction.setTDangerAcceptanceFlag(businessNo,dbManager);
			//业务类别为P（保单）时解析业务数据
	    }else if(certiType.equals("P")){
	    		//生成对应的危险单位信息
	    	BLCDangerGetAction blCDangerGetAction = new BLCDangerGetAction();
	    	// Policies always use the single getCDangerInfo call, with no date split.
	    	blCDangerGetAction.getCDangerInfo(businessNo,dbManager);

			}else if(certiType.equals("E")){
			    	DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
			    	PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
			    	//保单号
			    	String policyNo = prpPmainDto.getPolicyNo();
			    	BLPDangerGetAction blPDangerGetAction = new BLPDangerGetAction();
			        DateTime date=new DateTime("2011-02-27", 13);	
					 // Here the cutoff is compared with the endorsement's input date.
					 if(prpPmainDto.getInputDate().before(date)){
					blPDangerGetAction.getPDangerInfo(businessNo,policyNo,dbManager);
					 }else{
						    	UIPrpDriskConfigAction uiPrpDriskConfigActionZH=new UIPrpDriskConfigAction();
						    	PrpDriskConfigDto prpDriskConfigDto=new PrpDriskConfigDto();
						    	prpDriskConfigDto=UIPrpDriskConfigAction.queryRiskConfig(comCode, riskCode, "REINS_ZH_RISK");
					    	UICommonCheckTaskFacade uiCommonCheckTaskFacade=new UICommonCheckTaskFacade();
					    	boolean finalPlswFlag=uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(businessNo);
						       
						    if(prpDriskConfigDto!=null&&prpDriskConfigDto.getConfigValue().equals("1")){
						    	if(!finalPlswFlag){
						    		blPDangerGetAction.getPDangerInfoNewZHRiskNew(businessNo, policyNo, dbManager);
							    }else{
							    	blPDangerGetAction.getPDangerInfoNewZHSW(businessNo, policyNo, dbManager);
							    }
						    }else{
							    // This is the negation of the E-path test on the "N" side: class
							    // "27" or the listed risk codes take the "E" generators.
							    if (!("27".equals(prpPmainDto.getClassCode()))
									&& !("1516".equals(prpPmainDto.getRiskCode()))
									&& !("0310".equals(prpPmainDto.getRiskCode()))
									&& !("0312".equals(prpPmainDto.getRiskCode()))) {
								    if(!finalPlswFlag){
								    	blPDangerGetAction.getPDangerInfoNew(businessNo, policyNo, dbManager);
								    }else{
								    	blPDangerGetAction.getPDangerInfoNewSW(businessNo, policyNo, dbManager);
								    }
							}else{
								 if(!finalPlswFlag){
								    	blPDangerGetAction.getPDangerInfoNewE(businessNo, policyNo, dbManager);
								    }else{
								    	blPDangerGetAction.getPDangerInfoNewESW(businessNo, policyNo, dbManager);
								    }
								
							}
						     }
					 }

					//设置分入标识
					blPDangerGetAction.setPDangerAcceptanceFlag(businessNo,dbManager);
					}

			// Log rows with NodeStatus '0' or '4' are excluded from the refresh, so they keep
			// their values.
			String strSQL = " BusinessNo='" + quoteLiteral(businessNo) +"'"
			 				+ " AND NodeStatus<>'0' "
			 				+ " AND NodeStatus<>'4'";

			wfLogDtoList = dbWfLog.findByConditions(strSQL);


			Iterator itwflog = wfLogDtoList.iterator();
			while (itwflog.hasNext()){
				// The loop variable replaces the method's return DTO, so the last updated row is
				// what gets returned.
				wfLogDto=(WfLogDto) itwflog.next();
				//部门代码
				wfLogDto.setDeptCode(comCode);

				//操作员代码
				wfLogDto.setHandlerCode(handlerCode);
				//操作员名称
				wfLogDto.setOperatorName(userName);

				//处理时间
				wfLogDto.setHandleTime(new DateTime().current().toString().substring(0,19));
				//节点状态
				wfLogDto.setNodeStatus("3");
				//流程状态
				wfLogDto.setFlowStatus("0");
                // The reinsurance status is cleared before each row is checked again, so a
                // withdrawn enquiry does not leave a stale "0".
                wfLogDto.setReinsStatus("");
			    //流程包ID
			    wfLogDto.setPackageID(strWfPackageID);

			    //业务类别为T(投保单)时解析业务数据
			    if(certiType.equals("T")){
			    		// The insured fields are reloaded for every row. A certiType outside T, P
			    		// or E keeps the values from the previous iteration, which start as empty
			    		// strings.
			    		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
						PrpTmainDto prpTmainDto= dbPrpTmain.findByPrimaryKey(businessNo);
						//被保险人编码 - 索引
						insuredCode = prpTmainDto.getInsuredCode();
						//被保险人姓名
						insuredName = prpTmainDto.getInsuredName();

			    }

			    //业务类别为P(保单)时解析业务数据
			    if(certiType.equals("P")){
			    		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
						PrpCmainDto prpCmainDto= dbPrpCmain.findByPrimaryKey(businessNo);

						//被保险人编码
						insuredCode = prpCmainDto.getInsuredCode();
						//被保险人姓名
						insuredName = prpCmainDto.getInsuredName();

			    }

			    //业务类别为E(批单)时解析业务数据
			    if(certiType.equals("E")){
			    	
			    		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
			    		PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
		    		//保单号
		    	    String policyNo = prpPmainDto.getPolicyNo();

		    	    DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
					PrpCmainDto prpCmainDto= dbPrpCmain.findByPrimaryKey(policyNo);

					//被保险人编码
					insuredCode = prpCmainDto.getInsuredCode();
					//被保险人姓名
					insuredName = prpCmainDto.getInsuredName();

						 	// The same endorsement enquiry check as on the "N" path, applied to
						 	// each refreshed row.
						 	String 	strCondition = "endorseNo = '"+quoteLiteral(businessNo)+"'";							
							BLReinsAction blReinsAction = new BLReinsAction();
							FeoEnquiryDto feoEnquiryDto =  blReinsAction.getFeoEnquiryInfo(strCondition,dbManager);
							if(feoEnquiryDto!=null && !"".equals(feoEnquiryDto.getEnquiryNo())){
								wfLogDto.setReinsStatus("0");
							}
			    }

				//被保险人编码 - 索引
				wfLogDto.setInsuredCode(insuredCode);
				//被保险人姓名
				wfLogDto.setInsuredName(insuredName);
				//如果该操作是理赔过程中的核保操作，则需要将其他信息填上
				if(this.flag.equals("claim")){
					wfLogDto.setRelateFlowID(lFlowID);
					wfLogDto.setRelateLogNo(lLogNo);
				}
				// As on insert, an empty contractNo keeps the stored value and a null one throws.
				if(!(contractNo.length()<=0)) {
					wfLogDto.setContractNo(contractNo);
				}
				dbWfLog.update(wfLogDto);     //更新日志表
				//首节点时生成意见表对应的数据
					if(wfLogDto.getNodeNo() == 1){
					//实例化BLUwNotionAction
					BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
					//调用BLUwNotionAction插入意见表
					blUwNotionAction.insertUwNotionByMakeUser(dbManager,wfLogDto,certiType);
					}
			}

		}

		    return wfLogDto;
		}catch(SQLException se){
			// Each exception is rethrown unchanged, so the caller's dbManager decides whether to
			// roll back.
			throw se;
		}catch(UserException ue){
			throw ue;
		}catch(Exception e){
			throw e;
		}
	}

	//SQL字符串常量中的单引号转义
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
