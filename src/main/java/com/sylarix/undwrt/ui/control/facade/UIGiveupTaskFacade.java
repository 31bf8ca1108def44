/*
 * Releases a claimed workflow task so it can be picked up again, answering the request with the
 * plain text true or false instead of forwarding to a page. It loads the log entry by flow id and
 * log number and checks its node status and operator against the session user. It then clears the
 * operator and department fields, sets the status to 1 and saves the entry. When CountRecoder and
 * CheckType are both 2, it repeats the same steps for a related entry.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIGiveupTaskFacade extends Action{
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// If the session holds no user code this is null, so any non-empty operator code on the
		// entry counts as someone else.
		String userCode=(String)request.getSession().getAttribute("myUserCode");
		try{
			String FlowId=request.getParameter("FlowId");  
			int LogNo=Integer.parseInt(request.getParameter("LogNo"));
			request.getParameter("BusinessNo");
			request.getParameter("RelatedBusinessno");
			String CountRecoder=request.getParameter("CountRecoder");
			String CheckType=request.getParameter("CheckType");
			// These must parse as integers even though the values are not kept; a missing or
			// non-numeric one throws, which the catch below turns into false.
			Integer.parseInt(request.getParameter("ModelNo"));
			Integer.parseInt(request.getParameter("selectNodeNo"));
			Integer.parseInt(request.getParameter("NodeNo"));
			UIWflogQueryAction uiWflogQueryAction=new UIWflogQueryAction();
			WfLogDto wfLogCurrDto=null;
			wfLogCurrDto=uiWflogQueryAction.findByPrimaryKey(FlowId,LogNo);
			if(wfLogCurrDto != null){
				// Only statuses other than null, empty, 4 and 0 are released; for example, status
				// 2 held by this user or by nobody is reset to 1.
				if (wfLogCurrDto.getNodeStatus() != null && !"".equals(wfLogCurrDto.getNodeStatus())
						&& !"4".equals(wfLogCurrDto.getNodeStatus())
						&& !"0".equals(wfLogCurrDto.getNodeStatus())){
					//已由其他人处理中的任务不允许放弃
					if(wfLogCurrDto.getOperatorCode()!=null && !wfLogCurrDto.getOperatorCode().equals("") && !wfLogCurrDto.getOperatorCode().equals(userCode)){
						response.getWriter().write("false");
						return null;
					}
					wfLogCurrDto.setDeptCode("");
					wfLogCurrDto.setDeptName("");
					wfLogCurrDto.setOperatorCode("");
					wfLogCurrDto.setOperatorName("");
					wfLogCurrDto.setHandleTime("");
					wfLogCurrDto.setNodeStatus("1");
					BLWfLogFacade  blWfLogFacade =new BLWfLogFacade();

		            blWfLogFacade.update(wfLogCurrDto);
				}
			}
			// The first entry has already been saved by this point, so a false reply from the
			// related entry does not undo it.
			if("2".equals(CountRecoder) && "2".equals(CheckType)){
				String RelateFlowID=request.getParameter("RelateFlowID");  
				int RelateLogNo=Integer.parseInt(request.getParameter("RelateLogNo"));
				wfLogCurrDto=uiWflogQueryAction.findByPrimaryKey(RelateFlowID,RelateLogNo);
				if(wfLogCurrDto != null){
					if (wfLogCurrDto.getNodeStatus() != null && !"".equals(wfLogCurrDto.getNodeStatus())
							&& !"4".equals(wfLogCurrDto.getNodeStatus())
							&& !"0".equals(wfLogCurrDto.getNodeStatus())){
						if(wfLogCurrDto.getOperatorCode()!=null && !wfLogCurrDto.getOperatorCode().equals("") && !wfLogCurrDto.getOperatorCode().equals(userCode)){
							response.getWriter().write("false");
							return null;
						}
						wfLogCurrDto.setDeptCode("");
						wfLogCurrDto.setDeptName("");
						wfLogCurrDto.setOperatorCode("");
						wfLogCurrDto.setOperatorName("");
						wfLogCurrDto.setHandleTime("");
						wfLogCurrDto.setNodeStatus("1");
						BLWfLogFacade blWfLogFacade =new BLWfLogFacade();
			            blWfLogFacade.update(wfLogCurrDto);
					}
				}
			}
			response.getWriter().write("true");
		}catch(Exception e){
			e.printStackTrace();
			response.getWriter().write("false");
		}		        
		// Returning null means Struts does no forward; the text already written is the whole
		// response.
		return null;
	}

}
