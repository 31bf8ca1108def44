/*
 * Turns the parallel request-parameter arrays of a grade-assignment table page into UwGradeDto
 * lists for deletion, saving or redisplay, and renders user and group collections as HTML option
 * lists. In every request-reading method, entry i of each array belongs to table row i, and entry
 * 0 is the header row and is skipped. The caller supplies the collection to fill. The logger is
 * the only state in the class.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.common.util.DataUtils;
import com.sylarix.undwrt.dto.domain.UwGradeDto;
import com.sylarix.undwrt.dto.domain.UwGroupDto;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.ResponseUtils;

/**
 * <p>Title:UwGradeViewHelper</p>
 * <p>Description: UwGrade的表现层处理</p>
 * 
 */
public class UwGradeViewHelper {
	
    /**
     * Used only by genTmpRecord, for debug output.
     */
    private static final Log logger = LogFactory.getLog(UwGradeViewHelper.class);
	
	/**
	 * Declared with a void return, so this is an ordinary method, not a constructor; the class
	 * keeps the default constructor.
	 */
	public void UwGradeViewHelper() {
	}
	
	/**
	 * 生成待删除列表
	 * @param httpServletRequest HttpServletRequest
	 * @param uwGradeDtoList Collection 存放 UwGradeDto 的列表
	 */
	public void genDelRecord(HttpServletRequest httpServletRequest,Collection uwGradeDtoList) throws Exception{
	
		String[] arrUserCode = httpServletRequest.getParameterValues("UserCode");
		String[] arrModelNo  = httpServletRequest.getParameterValues("ModelNo");
		String[] arrNodeNo = httpServletRequest.getParameterValues("NodeNo");
		String[] arrGroupNo = httpServletRequest.getParameterValues("GroupNo");
		String[] arrOperateFlag = httpServletRequest.getParameterValues("OperateFlag");
		// The row count comes from OperateFlag, so the other four arrays must hold at least this
		// many entries.
		int intRecordNum = arrOperateFlag.length;
		
		/** 请求参数为数组，占位第一为表格表头，所以下标从1开始 **/
	    UwGradeDto uwGradeDto = new UwGradeDto();
		for( int i = 1;i < intRecordNum;i++ ){ 
			// A new DTO on each pass keeps every added item a distinct object.
			uwGradeDto = new UwGradeDto();
			// Only rows flagged "D" are collected; flags [header, "", "D"] yield one DTO built
			// from index 2.
			if(arrOperateFlag[i].equals("D")){
				// A non-numeric model, node or group number makes parseInt throw
				// NumberFormatException, which leaves the list partly filled.
				uwGradeDto.setModelNo(Integer.parseInt(arrModelNo[i]));
				uwGradeDto.setNodeNo(Integer.parseInt(arrNodeNo[i]));
				uwGradeDto.setGroupNo(Integer.parseInt(arrGroupNo[i]));
				uwGradeDto.setUserCode(arrUserCode[i]);
				uwGradeDtoList.add(uwGradeDto);
			}			
		}		
		
	}
	
	/**
	 * 将从PrpDuser查询出的用户信息转到页面列表中
	 * @param prpDuserDtoList Collection 用户信息集合
	 * @return resultOfCode 页面中用户列表
	 */
	public String prpDuserToRequest(Collection prpDuserDtoList) throws Exception{
		
		// An empty collection returns the empty string.
		String resultOfCode = "";
		/**设置用户下拉菜单*/
		Iterator itprpduser = prpDuserDtoList.iterator();
		PrpDuserDto  prpDuserDto = null;		
		
		while (itprpduser.hasNext()){
			prpDuserDto = (PrpDuserDto) itprpduser.next();
			// Each user becomes one option whose value is the code; code U1 with name X gives
			// <option value=U1>U1(X)</option>.
			resultOfCode += "<option value=" + prpDuserDto.getUserCode() + ">"
						 + prpDuserDto.getUserCode() + "("+ prpDuserDto.getUserName() +")" + "</option>\n";
		}
		
		return resultOfCode;		
	}
	
	/**
	 * 将从UwGroup查询出的号组信息转到页面列表中
	 * @param uwGroupDtoList Collection 收集号组的列表
	 * @return resultOfCode 页面中收集号组的列表
	 */
	public String uwGroupToRequest(Collection uwGroupDtoList) throws Exception{
		String resultOfCode = "";
		/**设置收集号组菜单*/		
		Iterator ituwgroup = uwGroupDtoList.iterator();
		UwGroupDto uwGroupDto = null;
		while(ituwgroup.hasNext()){
			uwGroupDto = (UwGroupDto)ituwgroup.next();
			// Only the description passes through ResponseUtils.filter, which escapes HTML-special
			// characters; group 3 with description a<b gives the label 3-a&lt;b.
			resultOfCode += "<option value=" + uwGroupDto.getGroupNo() + ">"
						  + uwGroupDto.getGroupNo() + "-" + ResponseUtils.filter(uwGroupDto.getGroupDesc()) +"</option>\n";
		}		
		
		return resultOfCode;
	}	
	
	
	/**
	 * 生成待保存的数列表
	 * @param httpServletRequest HttpServletRequest
	 * @param uwGradeDtoList Collection 存放 UwGradeDto 的列表
	 */
	public void genSaveRecord(HttpServletRequest httpServletRequest,Collection uwGradeDtoList) throws Exception{
		
		/** 将页面列表数据解析成对象 **/
		String[] arrModelNo  = httpServletRequest.getParameterValues("ModelNo");
		String[] arrNodeNo = httpServletRequest.getParameterValues("NodeNo");
		String[] arrUserCode = httpServletRequest.getParameterValues("UserCode");
		String[] arrGroupNo = httpServletRequest.getParameterValues("GroupNo");
		
		// Declared outside the loop, so a row whose value has no dash reuses the previous row's
		// number, or 0 on the first row.
		int modelNo = 0;
		int nodelNo = 0;
		
		/** 请求参数为数组，占位第一为表格表头，所以下标从1开始 **/
		int intRecordNum = arrNodeNo.length;
	
	    UwGradeDto uwGradeDto = new UwGradeDto();
		for(int i = 1;i < intRecordNum;i++){ 
			uwGradeDto = new UwGradeDto();
			// Only the digits before the first dash are kept; "12-Auto" gives model number 12.
			if (arrModelNo[i].indexOf("-") != -1) {
				modelNo = Integer.parseInt(arrModelNo[i].substring(0,arrModelNo[i].indexOf("-")));
				
			}
			if (arrNodeNo[i].indexOf("-") != -1) {
				nodelNo = Integer.parseInt(arrNodeNo[i].substring(0,arrNodeNo[i].indexOf("-")));
			}
            uwGradeDto.setModelNo(modelNo);
            uwGradeDto.setNodeNo(nodelNo);
			// Unlike the model and node values, the group number must be purely numeric.
			uwGradeDto.setGroupNo(Integer.parseInt(arrGroupNo[i]));
			uwGradeDto.setUserCode(arrUserCode[i]);
			uwGradeDtoList.add(uwGradeDto);
		}		
		
	}
	
	/**
	 * 生成回显数列表
	 * @param httpServletRequest HttpServletRequest
	 * @param uwGradeDtoList Collection 存放 UwGradeDto 的列表
	 */
	public void genTmpRecord(HttpServletRequest httpServletRequest,Collection uwGradeDtoList) throws Exception {

		/** 将页面列表数据解析成对象 **/
		String[] arrModelNo = httpServletRequest.getParameterValues("ModelNo");
		String[] arrNodeNo = httpServletRequest.getParameterValues("NodeNo");
		String[] arrUserCode = httpServletRequest.getParameterValues("UserCode");
		String[] arrGroupNo = httpServletRequest.getParameterValues("GroupNo");
		// Read in parallel with the other arrays and used below to mark chosen rows.
		String[] arrGradeSelectedText = httpServletRequest.getParameterValues("GradeSelectedText");

		int modelNo = 0;
		int nodelNo = 0;

		/** 请求参数为数组，占位第一为表格表头，所以下标从1开始 **/
		int intRecordNum = arrNodeNo.length;

		UwGradeDto uwGradeDto = new UwGradeDto();
		if (logger.isDebugEnabled()) {
			logger.debug(
					"genTmpRecord(HttpServletRequest, Collection) - GradeSelectedText"
							+ arrGradeSelectedText.length);
		}
		for (int i = 1; i < intRecordNum; i++) {
			uwGradeDto = new UwGradeDto();
			// The raw "number-name" text is kept unparsed for redisplay on the page.
			uwGradeDto.setModelNoName(arrModelNo[i]);
			uwGradeDto.setNodeNoName(arrNodeNo[i]);
			if (logger.isDebugEnabled()) {
				logger.debug("genTmpRecord(HttpServletRequest, Collection) - 收集组号"
						+ arrGroupNo[i]);
			}
			// The group value passes through DataUtils.nullToZero before parseInt.
			uwGradeDto.setGroupNo(Integer.parseInt(DataUtils.nullToZero(arrGroupNo[i])));
			uwGradeDto.setUserCode(arrUserCode[i]);
			// Non-empty selected text marks the row with "ok"; empty text leaves the choose flag
			// unset.
			if(arrGradeSelectedText[i].length()>0)
				uwGradeDto.setChooseFlag("ok");
			uwGradeDtoList.add(uwGradeDto);
		}

	} 

}
