/*
 * Undoes the latest workflow step for each task the user ticked. checkFlag, FlowID and LogNo are
 * parallel arrays read by the same index, so checkFlag must be present and the other two need at
 * least as many entries. The forward is success if at least one task was undone and the empty name
 * otherwise.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICommonReBackSubmitFacade extends Action{
	
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest req,HttpServletResponse res)throws UserException,Exception{
	                    req.getSession(false);
		                String forward = "";
		                String[] checkFlag = req.getParameterValues("checkFlag");
		                String[] FlowID = req.getParameterValues("FlowID");
		                String[] LogNo = req.getParameterValues("LogNo");
		                BLWfLogFacade blWflog = new BLWfLogFacade();
		                WfLogDto logDto = new WfLogDto();
		                
	                     for(int i=0;i<checkFlag.length;i++)
	                    {

	                            if("Y".equals(checkFlag[i]))
	                            {
	                                    /**
	                                    * 删除当前日志，恢复上一条日志的nodestatus，handleTime，submitTime
	                                    */
	                                    logDto = blWflog.findByPrimaryKey(FlowID[i],Integer.parseInt(LogNo[i])-1);
	                                    if(logDto == null)
	                                    {
	                                            continue;
	                                    }
	                                    blWflog.delete(FlowID[i], Integer.parseInt(LogNo[i]));
	                                    // After the current log has been deleted, the previous log
	                                    // is rewritten with node status 2 and empty handle and
	                                    // submit times, then saved.
	                                    logDto.setNodeStatus("2");
	                                    logDto.setHandleTime("");
	                                    logDto.setSubmitTime("");
	                                    blWflog.update(logDto);  
	                                    forward = "success";
	                                    req.setAttribute("content","撤销任务成功!");
	                            }

	                    }
	            return actionMapping.findForward(forward);
	}
}
