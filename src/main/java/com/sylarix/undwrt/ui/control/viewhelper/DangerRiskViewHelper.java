/*
 * Turns the danger-risk form posted with a request into retention data for the page. The first two
 * characters of the risk code choose the path. For classes 09, 10, 02 and 27, retention values are
 * looked up by risk code, risk class and underwriting year, and the stored danger-risk row is
 * replaced. For any other class, the scored items on the form are evaluated into a retention
 * result. Each path leaves its results as request attributes for the view, and businessType T, P
 * or E chooses the proposal, policy or endorsement tables and commands.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.reins.out.ui.model.PrpCdangerRiskDeleteCommand;
import com.sylarix.reins.out.ui.model.PrpCdangerRiskInsertCommand;
import com.sylarix.reins.out.ui.model.PrpPdangerRiskDeleteCommand;
import com.sylarix.reins.out.ui.model.PrpPdangerRiskInsertCommand;
import com.sylarix.reins.out.ui.model.PrpTdangerRiskDeleteCommand;
import com.sylarix.reins.out.ui.model.PrpTdangerRiskInsertCommand;
import com.sylarix.undwrt.dto.custom.DangerRiskKindDto;
import com.sylarix.undwrt.dto.custom.DangerRiskRequestDto;
import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCmainCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpPmainCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpTmainCommand;
import com.sylarix.undwrt.ui.model.ReinsDangerRiskEvaluateCommand;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

public class DangerRiskViewHelper {

	/**
	 * Expects a riskCode of at least two characters and a non-null businessType; a shorter or
	 * missing value throws before anything is written. dangerNo and each hiItemValue must parse as
	 * integers.
	 */
	public void DangerRiskRequestToDto(HttpServletRequest  request) throws Exception{
	
	FhRetenDto fhRetenDto=null;
	Collection RetenValueColl=null;

	String uwYear = "";
	String riskCode = request.getParameter("riskCode");
	String riskClass = request.getParameter("riskKind");
	String riskClassName = request.getParameter("riskKindText");
	String businessNo = request.getParameter("businessNo");
	String businessType = request.getParameter("businessType");
	String dangerNo = request.getParameter("dangerNo");
	String[] itemCode = request.getParameterValues("itemCode");
	String[] itemName = request.getParameterValues("itemName");
	// The three arrays are read in parallel by index, so hiItemValue and itemName need at least as
	// many entries as itemCode.
	String[] itemValue = request.getParameterValues("hiItemValue");
	request.getParameterValues("itemValue");
	
	String classCode = riskCode.substring(0,2);
    UICommonDangerInfoAction uiCommonDangerInfoAction = new UICommonDangerInfoAction();

	if (classCode.equals("09") || classCode.equals("10") || classCode.equals("02") || classCode.equals("27")){
      //按险种、风险类别和承保年度查询自留额
		if (businessType.equals("T")){
		PrpTmainDto prpTmainDto = null;
		PrpallGetPrpTmainCommand prpallGetPrpTmainCommand = new PrpallGetPrpTmainCommand(businessNo,businessType);
		prpTmainDto = (PrpTmainDto)prpallGetPrpTmainCommand.executeCommand();
		// The underwriting year is the first four characters of the start date's string form,
		// taken from the proposal main record.
		uwYear = prpTmainDto.getStartDate().toString().substring(0,4);
		}
		if (businessType.equals("P")){
			PrpCmainDto prpCmainDto = null;
			PrpallGetPrpCmainCommand prpallGetPrpCmainCommand = new PrpallGetPrpCmainCommand(businessNo);
			prpCmainDto = (PrpCmainDto)prpallGetPrpCmainCommand.executeCommand();
			uwYear = prpCmainDto.getStartDate().toString().substring(0,4);		
		}
		if (businessType.equals("E")){
			PrpPmainDto prpPmainDto = null;
			PrpallGetPrpPmainCommand prpallGetPrpPmainCommand = new PrpallGetPrpPmainCommand(businessNo);
			prpPmainDto = (PrpPmainDto)prpallGetPrpPmainCommand.executeCommand();
			uwYear = prpPmainDto.getStartDate().toString().substring(0,4);	
		}
		
		// Single quotes in the risk code and risk class are doubled so they stay inside the SQL
		// literals, and String.valueOf turns a null risk class into the text null. If businessType
		// is none of T, P or E, uwYear stays empty.
		String strConditon =  " riskCode ='"+riskCode.replace("'", "''")+"' and riskClass ='"+String.valueOf(riskClass).replace("'", "''")+"' and uwYear ='"+uwYear+"'";
		
		RetenValueColl = uiCommonDangerInfoAction.getRetenValue(strConditon);
     
		Collection dangerRiskKindCollection = new ArrayList();
		
		DangerRiskKindDto dangerRiskKindDto = new DangerRiskKindDto() ;
		dangerRiskKindDto.setRiskKindCode(riskClass);
		dangerRiskKindDto.setRiskKindName(riskClassName);		
		dangerRiskKindCollection.add(dangerRiskKindDto);
		// Both branches publish a one-item riskKindInfo list holding the class code and name sent
		// by the form.
		request.setAttribute("riskKindInfo", dangerRiskKindCollection);
		
		request.setAttribute("RetenValueSet", RetenValueColl);
		
		if (businessType.equals("T")){
			PrpTdangerRiskDto  prpTdangerRiskDto = new  PrpTdangerRiskDto();
			prpTdangerRiskDto.setProposalNo(businessNo);
			prpTdangerRiskDto.setDangerNo(Integer.parseInt(dangerNo));
			prpTdangerRiskDto.setSerialNo(1);
			prpTdangerRiskDto.setRiskClass(riskClass);
			prpTdangerRiskDto.setRiskClassDesc(riskClassName);
			prpTdangerRiskDto.setItemCode("");
			prpTdangerRiskDto.setItemName("");
			prpTdangerRiskDto.setItemValue(0);
			
			// The row with serial number 1 is deleted before the new one is inserted, so repeated
			// submissions keep a single row per business number and danger number. That row
			// carries only the class, with an empty item code and name and a value of 0.
			PrpTdangerRiskDeleteCommand tCommand = new PrpTdangerRiskDeleteCommand(businessNo,Integer.parseInt(dangerNo),1);
			tCommand.execute();
			PrpTdangerRiskInsertCommand iCommand = new PrpTdangerRiskInsertCommand(prpTdangerRiskDto);
			iCommand.execute();
		}else if(businessType.equals("P")){			
			PrpCdangerRiskDto  prpCdangerRiskDto = new  PrpCdangerRiskDto();
			prpCdangerRiskDto.setPolicyNo(businessNo);
			prpCdangerRiskDto.setDangerNo(Integer.parseInt(dangerNo));
			prpCdangerRiskDto.setSerialNo(1);
			prpCdangerRiskDto.setRiskClass(riskClass);
			prpCdangerRiskDto.setRiskClassDesc(riskClassName);
			prpCdangerRiskDto.setItemCode("");
			prpCdangerRiskDto.setItemName("");
			prpCdangerRiskDto.setItemValue(0);
			
			PrpCdangerRiskDeleteCommand tCommand = new PrpCdangerRiskDeleteCommand(businessNo,Integer.parseInt(dangerNo),1);
			tCommand.execute();
			PrpCdangerRiskInsertCommand iCommand = new PrpCdangerRiskInsertCommand(prpCdangerRiskDto);
			iCommand.execute();
		
		}else if(businessType.equals("E")){			
			PrpPdangerRiskDto  prpPdangerRiskDto = new  PrpPdangerRiskDto();
			prpPdangerRiskDto.setEndorseNo(businessNo);
			prpPdangerRiskDto.setDangerNo(Integer.parseInt(dangerNo));
			prpPdangerRiskDto.setSerialNo(1);
			prpPdangerRiskDto.setRiskClass(riskClass);
			prpPdangerRiskDto.setRiskClassDesc(riskClassName);
			prpPdangerRiskDto.setItemCode("");
			prpPdangerRiskDto.setItemName("");
			prpPdangerRiskDto.setItemValue(0);
			
			PrpPdangerRiskDeleteCommand tCommand = new PrpPdangerRiskDeleteCommand(businessNo,Integer.parseInt(dangerNo),1);
			tCommand.execute();
			PrpPdangerRiskInsertCommand iCommand = new PrpPdangerRiskInsertCommand(prpPdangerRiskDto);
			iCommand.execute();
		
		}
		
	}else{        // 其他险类：按页面录入的各项评分评估自留额

		Collection dangerRiskCollection = new ArrayList();
		Collection dangerRiskKindCollection = new ArrayList();
		DangerRiskKindDto dangerRiskKindDto = new DangerRiskKindDto() ;
		dangerRiskKindDto.setRiskKindCode(riskClass);
		dangerRiskKindDto.setRiskKindName(riskClassName);		
		dangerRiskKindCollection.add(dangerRiskKindDto);
         
		// Index 0 of each array is skipped, so only entries from the second onward become items;
		// with an itemCode of length 1, no items are built.
		for(int i = 1;i < itemCode.length;i++){
			DangerRiskRequestDto itemValueDto = new DangerRiskRequestDto();

			itemValueDto.setBusinessNo(businessNo);
			itemValueDto.setBusinessType(businessType);		
			itemValueDto.setDangerNo(dangerNo);
			itemValueDto.setRiskCode(riskCode);
			itemValueDto.setRiskClass(riskClass);
			itemValueDto.setRiskClassDesc(riskClassName);
			itemValueDto.setItemCode(itemCode[i]);
			// The same parsed hidden value feeds both the item value and the input score.
			itemValueDto.setItemValue(Integer.parseInt(itemValue[i]));
			itemValueDto.setItemName(itemName[i]);
			itemValueDto.setInputScore(Integer.parseInt(itemValue[i]));
			
			dangerRiskCollection.add(itemValueDto);
		}
		/*****************评估自留保额****************************/
		if (businessType.equals("T")){
			// The evaluation command gets the item list and the business type letter; for any
			// other type, fhRetenDto stays null and RetenResult is set to null.
			fhRetenDto = (FhRetenDto)new ReinsDangerRiskEvaluateCommand(dangerRiskCollection,"T").execute();
			
		}
		else if(businessType.equals("P")){
			fhRetenDto = (FhRetenDto)new ReinsDangerRiskEvaluateCommand(dangerRiskCollection,"P").execute();
			
		}
		else if(businessType.equals("E")){
			fhRetenDto = (FhRetenDto)new ReinsDangerRiskEvaluateCommand(dangerRiskCollection,"E").execute();
			
		}
		
				
		request.setAttribute("itemInfo", dangerRiskCollection);
		request.setAttribute("riskKindInfo", dangerRiskKindCollection);
		request.setAttribute("RetenResult", fhRetenDto);
	}	
	
	}
	
}
