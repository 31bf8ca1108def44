/*
 * Servlet-side helpers for check-task pages that read request parameters or session state, call
 * business facades, and publish the results as request attributes for the view. getRegistClaimNo
 * fills ClaimNo, RegistNo and BusinessFeeType only for hand type 22. getPassPath and
 * getNewPassPath both set SwfPathDto, one from the workflow path facade and one from code-table
 * verify levels, so calling both on one request leaves whichever ran last.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.platform.bl.facade.BLPrpDcodeFacade;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.undwrt.bl.facade.BLCommonCheckTaskFacade;
import com.sylarix.undwrt.bl.facade.BLSWfPathFacade;
import com.sylarix.undwrt.dto.custom.PolicyAbstractInfoDto;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

public class UICommonCheckTaskAction
{
    public UICommonCheckTaskAction()
    {
    }
    /**
     * 根据业务号获取保单摘要信息
     * @param aApplicationNo String
     * @throws Exception
     * @return PolicyAbstractInfoDto
     */
    public PolicyAbstractInfoDto getPolicyAbstractInfo(String aApplicationNo)
            throws Exception
    {
        // Each call builds its own facade, and the class holds no state between requests.
        BLCommonCheckTaskFacade blFacade = new BLCommonCheckTaskFacade();
        PolicyAbstractInfoDto policyAbstractInfoDto = null;
        policyAbstractInfoDto = blFacade.getPolicyAbstractInfo(aApplicationNo);
        return policyAbstractInfoDto;
    }

    //HandType为22时,将赔款号、报案号及费用类型放入请求
    public void getRegistClaimNo(HttpServletRequest httpServletRequest) throws Exception
    {
    	HttpSession httpSession=httpServletRequest.getSession();
        // HandType comes from the session, not the request; a non-String value there throws
        // ClassCastException, and any value other than 22 leaves the request untouched.
        String handType=(String)httpSession.getAttribute("HandType");
        // Missing parameters become empty strings rather than null.
        String businessType=StringUtils.trimToEmpty(httpServletRequest.getParameter("iBusinessType"));
        String businessNo=StringUtils.trimToEmpty(httpServletRequest.getParameter("iBusinessNo"));
    	BLCommonCheckTaskFacade blFacade = new BLCommonCheckTaskFacade();
    	if("22".equals(handType))
    	{
	    	String claimNo=blFacade.getClaimNo(businessNo,businessType);
	        String registNo=blFacade.getRegistNo(claimNo);
	        String feeType="";
	        if("Y".equals(businessType))
	        {
	        	feeType=blFacade.getFeeType(businessNo);
	        }
	        // Only the code 1 survives: for example, businessType N skips the lookup, feeType
	        // stays empty, and BusinessFeeType is set to an empty string.
	        if(!"1".equals(feeType))
	        {
	        	feeType="";
	        }
	        httpServletRequest.setAttribute("BusinessFeeType", feeType);
	        httpServletRequest.setAttribute("ClaimNo",claimNo);
	        httpServletRequest.setAttribute("RegistNo",registNo);
    	}
    }

    /**
     * 获取通过路径,相关节点名称等
     * @throws Exception
     */
    public  void getPassPath(HttpServletRequest httpServletRequest) throws Exception
    {
        String iModelNo =StringUtils.trimToEmpty(httpServletRequest.getParameter("iModelNo"));//得到当前模板号
        String iNodeNo =StringUtils.trimToEmpty(httpServletRequest.getParameter("iNodeNo"));//得到当前节点号
        WfLogDto wfLogDto = new WfLogDto();
        // Both parameters must be integers after trimming; a missing one becomes an empty string,
        // and parseInt then throws NumberFormatException.
        wfLogDto.setModelNo(Integer.parseInt(iModelNo));
        wfLogDto.setNodeNo(Integer.parseInt(iNodeNo));

        BLSWfPathFacade blSWfPathFacade = new BLSWfPathFacade();
        SWfPathDto swfPathDto = blSWfPathFacade.getPassPath(wfLogDto); //通过当前路径状态，获取流向
        httpServletRequest.setAttribute("SwfPathDto", swfPathDto);
    }
    
    //从业务参数表里读取最终审核节点号
    public  void getNewPassPath(HttpServletRequest httpServletRequest,String HandType) throws Exception
    {
        String iModelNo =StringUtils.trimToEmpty(httpServletRequest.getParameter("iModelNo"));//得到当前模板号
        String iNodeNo =StringUtils.trimToEmpty(httpServletRequest.getParameter("iNodeNo"));//得到当前节点号
        BLPrpDcodeFacade facade = new BLPrpDcodeFacade();
        ArrayList<PrpDcodeDto> con = null;
        // Hand type 11 reads the HBVerifyLevel codes; every other value, including null, reads
        // HPVerifyLevel, and both queries keep only rows with flag 1.
        if("11".equals(HandType))
        {
        	con = (ArrayList)facade.findByConditions("codetype='HBVerifyLevel' and flag='1'");
        }
        else
        {
        	con = (ArrayList)facade.findByConditions("codetype='HPVerifyLevel' and flag='1'");
        }
        
        SWfPathDto swfPathDto = new SWfPathDto();
        // Only the first matching row is used. With no rows the DTO keeps its defaults but is
        // still put on the request, and a non-numeric code value throws NumberFormatException.
        if(con.size() >0 )
        {
	        swfPathDto.setEndNodeNo(Integer.parseInt(con.get(0).getCodeCode()));
	        swfPathDto.setEndNodeName(con.get(0).getCodeCName());
        }
        httpServletRequest.setAttribute("SwfPathDto", swfPathDto);
    }

    
}
