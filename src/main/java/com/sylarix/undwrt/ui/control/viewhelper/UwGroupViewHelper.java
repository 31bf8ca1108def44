/*
 * Converts between the group maintenance page and UwGroupDto objects, and renders lookup DTOs as
 * HTML option lists. genDelRecord and genSaveRecord read parallel request-parameter arrays and
 * expand them into UwGroupDto rows. genSaveRecord first asks UIUwGroupAction whether a new group
 * number already exists. The prp*ToRequest methods each concatenate one <option> per DTO, with an
 * unquoted value attribute, for the page's dropdowns. The only state shared between calls is the
 * static logger.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.function.insutil.dto.domain.PrpDclassDto;
import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.dto.domain.PrpDriskDto;
import com.sylarix.undwrt.dto.domain.UwGroupDto;
import com.sylarix.undwrt.ui.control.action.UIUwGroupAction;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title:UwGroupViewHelper</p>
 * <p>Description: UwGroup的表现层处理</p>
 * 
 */
public class UwGroupViewHelper {
	
	/**
	 * Used only for debug output in genSaveRecord.
	 */
	private static final Log logger = LogFactory.getLog(UwGroupViewHelper.class);
	
	/**
	 * Declared void, so this is an ordinary no-op method, not a constructor; the class keeps its
	 * default constructor.
	 */
	public void UwGroupViewHelper() {
	}
	
	/**
	 * 生成待删除列表
	 * @param httpServletRequest HttpServletRequest
	 * @param uwGroupDtoList Collection 存放 UwGroupDto 的列表
	 */
	public void genDelRecord(HttpServletRequest httpServletRequest,Collection uwGroupDtoList) throws Exception{
	
		// The four arrays are treated as parallel columns of the posted table: index i is one row.
		// The row count comes from OperateFlag, so the other arrays must be at least that long.
		String[] arrGroupNo = httpServletRequest.getParameterValues("GroupNo");
		String[] arrComCode = httpServletRequest.getParameterValues("ComCode");
		String[] arrRiskCode = httpServletRequest.getParameterValues("RiskCode");
		String[] arrOperateFlag = httpServletRequest.getParameterValues("OperateFlag");
		int intRecordNum = arrOperateFlag.length;
		
		/** 请求参数为数组，占位第一为表格表头，所以下标从1开始 **/
	    UwGroupDto uwGroupDto = new UwGroupDto();
		for( int i = 1;i < intRecordNum;i++ ){ 
			uwGroupDto = new UwGroupDto();
			// Only rows flagged "D" become DTOs. Example: OperateFlag {hdr, "D", "", "D"} yields
			// rows 1 and 3. A non-numeric GroupNo makes Integer.parseInt throw
			// NumberFormatException.
			if(arrOperateFlag[i].equals("D")){
				uwGroupDto.setGroupNo(Integer.parseInt(arrGroupNo[i]));
				uwGroupDto.setRiskCode(arrRiskCode[i]);
				uwGroupDto.setComCode(arrComCode[i]);
				uwGroupDtoList.add(uwGroupDto);
			}			
		}		
		
	}
	
	/**
	 * 将prpdriskdto中的险种转换为request流中的数据
	 * @return resultOfCode 
	 * 					  key:riskcode;classcode
	 * 					  value:1.riskcode 2.classcode的List
	 */
	public HashMap prpDriskToRequest(Collection prpDriskDtoList) throws Exception{
		
		String resultOfCode = "";
		String resultOfCode1 = "";
		/**设置险种下拉菜单*/
		Iterator itprpdrisk = prpDriskDtoList.iterator();
		PrpDriskDto  prpDriskDto = null;		
		HashMap hashMap=new HashMap();
		while (itprpdrisk.hasNext()){
			prpDriskDto = (PrpDriskDto) itprpdrisk.next();
			// The risk and class strings grow in step, one option each per DTO. Class codes are
			// not deduplicated, so a class shared by several risks appears several times. An empty
			// collection maps both keys to "".
			resultOfCode += "<option value=" + prpDriskDto.getRiskCode() + ">"
						  + prpDriskDto.getRiskCode() + "(" + prpDriskDto.getRiskCName() + ")" + "</option>\n";
			resultOfCode1 += "<option value=" + prpDriskDto.getClassCode() + ">"
						  + prpDriskDto.getClassCode() + "</option>\n";
 			
		}		
		hashMap.put("riskcode",resultOfCode);
		hashMap.put("classcode",resultOfCode1);
		return hashMap;		
	} 
	
	/**
	 * 将prpdclassdto中的险类转换为request流中的数据
	 * @return resultOfCode 
	 */
	
	public String prpDclassToRequest(Collection prpDclassDtoList) throws Exception{
		
		String resultOfCode = "";
		/**设置险类下拉菜单*/
		Iterator itprpdclass = prpDclassDtoList.iterator();
		PrpDclassDto  prpDclassDto = null;	
		// The PUB entry always comes first, even for an empty collection; genSaveRecord treats a
		// selected PUB class as covering all risks.
		resultOfCode = "<option value=PUB>PUB(所有险类)</option>\n";
		while (itprpdclass.hasNext()){
			prpDclassDto = (PrpDclassDto) itprpdclass.next();
			resultOfCode += "<option value=" + prpDclassDto.getClassCode() + ">"
						  + prpDclassDto.getClassCode() + "(" + prpDclassDto.getClassName() + ")" +"</option>\n";
		}		
		return resultOfCode;		
	}	
	
	
	
	/**
	 * 生成待保存的数列表
	 * @param httpServletRequest HttpServletRequest
	 * @return collection UwGroupDto 列表
	 */
	public Collection genSaveRecord(HttpServletRequest httpServletRequest) throws Exception{
		
		/** 将页面列表数据解析成对象 **/
		String strEditType = httpServletRequest.getParameter("EditType");
		// For an existing group this holds "number-description", split further down.
		String groupNoDesc = httpServletRequest.getParameter("GroupNo");
		String newGroupNo = httpServletRequest.getParameter("NewGroupNo");
		String newGroupDesc = httpServletRequest.getParameter("NewGroupDesc");
		String[] arrComCode = httpServletRequest.getParameterValues("SelComCode");
		String[] arrRiskCode = httpServletRequest.getParameterValues("SelRiskCode");
		String[] arrClassCode = httpServletRequest.getParameterValues("SelClassCode");
		
		String groupNo="";
		String groupDesc = "";
		String conditions = "";
		
		UIUwGroupAction uiUwGroupAction = new UIUwGroupAction();
		Collection uwGroupDtoList = new ArrayList();
		int pos    = 0;
		int i      = 0;
		boolean choosePub = false;
		// choosePub becomes true as soon as any selected class code equals "PUB".
		if (arrClassCode!=null) {
			for (i=0;i<arrClassCode.length;i++) {
			   if (arrClassCode[i].equals("PUB")) { 
				 choosePub = true;                                  //选择PUB险类
				 break;
			   }
			}	
		}  
		
		/*************************************************
		* 解析 收集组号-收集组名称 为两部分, 查出此收集组号是否存在
		*************************************************/
		if (strEditType.equals("Y")) {                    //新增号组
		   //单引号转义，防止拼入查询条件时被注入
		   String safeGroupNo = newGroupNo == null ? null : newGroupNo.replace("'", "''");
		   conditions = " groupNo = '"+ safeGroupNo + "'"; 
		   uwGroupDtoList = uiUwGroupAction.getGroupNo(conditions);
		   // Any existing row for the new number stops the save with a UserException before any
		   // DTO is built.
		   if (uwGroupDtoList.size()>0) {                //此收集号组已经存在 
		   	   throw new UserException(-98, -2001,this.getClass().getName());
		   }
		   groupNo    = newGroupNo;
		   groupDesc  = newGroupDesc;
		}	
		else {
		   // Splits at the first dash: "12-Motor" gives "12" and "Motor", and "12-A-B" gives "12"
		   // and "A-B". With no dash, indexOf returns -1 and substring throws
		   // StringIndexOutOfBoundsException.
		   pos = groupNoDesc.indexOf("-");               //显示收集组号-收集组名称
		   groupNo = groupNoDesc.substring(0,pos);      
		   groupDesc = groupNoDesc.substring(pos+1); 
		}		
		logger.debug("genSaveRecord(HttpServletRequest) - 4444444444444444");
		  
        /******************************************
        * 若选择所有险类, 则险种置为 PUB
        ******************************************/       
        
	    int intRecordNum = arrComCode.length;			

	    UwGroupDto uwGroupDto = new UwGroupDto();
	    // Builds companies × risks. With PUB chosen, there is one DTO per company with riskCode
	    // "PUB"; otherwise there is one per company and selected risk. Example: 2 companies and 3
	    // risks give 6 DTOs, or 2 with PUB. DTOs are appended to uwGroupDtoList, which for a new
	    // group is the empty collection returned by the lookup.
	    for(i=0;i < intRecordNum;i++){ 
        	logger.debug("genSaveRecord(HttpServletRequest) - 应该进这里1");
	    	if (choosePub) {
	    		logger.debug("genSaveRecord(HttpServletRequest) - 应该进这里2");
	    		uwGroupDto = new UwGroupDto();
	    		// groupNo must be numeric, or parseInt throws here on the first row.
	    		uwGroupDto.setGroupNo(Integer.parseInt(groupNo));
	    		uwGroupDto.setGroupDesc(groupDesc);
	    		uwGroupDto.setComCode(arrComCode[i]);
	    		uwGroupDto.setRiskCode("PUB");   
	    		uwGroupDtoList.add(uwGroupDto);
	    		logger.debug("genSaveRecord(HttpServletRequest) - 应该进这里3");
	    		logger.debug("genSaveRecord(HttpServletRequest) - number"
	    				+ uwGroupDtoList.size());
	    	} else {
	    		for (int j=0;j<arrRiskCode.length;j++) {
	    			uwGroupDto = new UwGroupDto();
	    			uwGroupDto.setGroupNo(Integer.parseInt(groupNo));
	    			uwGroupDto.setGroupDesc(groupDesc);
	    			uwGroupDto.setComCode(arrComCode[i]);
	    			uwGroupDto.setRiskCode(arrRiskCode[j]);    
	    			uwGroupDtoList.add(uwGroupDto);    		    		    		
	    		}
	    	}
	    }		
	    logger.debug("genSaveRecord(HttpServletRequest) - endnumber"
	    		+ uwGroupDtoList.size());
		
		return uwGroupDtoList;
	}
	
	/**
	 * 将从PrpDcompany查询出的机构信息转到页面列表中
	 * @param prpDcompanyDtoList Collection 机构信息集合
	 * @return resultOfCode 页面中机构列表
	 */
	public String prpDcompanyToRequest(Collection prpDcompanyDtoList) throws Exception{
		
		String resultOfCode = "";
		/**设置机构下拉菜单*/
		Iterator itprpdcompany = prpDcompanyDtoList.iterator();
		PrpDcompanyDto  prpDcompanyDto = null;	
		
		while (itprpdcompany.hasNext()){
			prpDcompanyDto = (PrpDcompanyDto) itprpdcompany.next();
			// Each option shows the code followed by the company's Chinese name in brackets.
			resultOfCode += "<option value=" +prpDcompanyDto.getComCode() + ">"
						 + prpDcompanyDto.getComCode() + "(" + prpDcompanyDto.getComCName()+")" +"</option>\n";
		}
		
		
		return resultOfCode;		
	}		

}
