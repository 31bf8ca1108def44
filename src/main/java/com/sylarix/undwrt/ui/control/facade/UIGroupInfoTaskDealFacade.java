/*
 * Routes a group-info task request by its actionType parameter to the matching
 * UIGroupInfoTaskDealAction method, and the forward name normally equals that action type. The
 * save case has three paths, chosen by interactiveConfirmSH and interactiveConfirm. Two of them
 * first send the group to BroadHeadingPort.dataEntry, which answers with "code-message" text. The
 * interactiveConfirmSH path then also notifies the platform through CarPlatSend and lets the first
 * character of that reply decide whether, and how, the group is saved. Unknown action types go to
 * the "failure" forward.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.sales.interf.BroadHeadingPort;
import com.sylarix.undwrt.ui.control.action.UIGroupInfoTaskDealAction;
import com.sylarix.undwrt.util.CarPlatSend;
import com.sylarix.utiall.blsvr.BLPrpDgroupInfoSub;
import com.sylarix.utiall.schema.PrpDgroupInfoSchema;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts Action Facade
 */
public class UIGroupInfoTaskDealFacade extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// trimToEmpty turns a missing actionType into "", so the equals checks below never see
		// null, and an absent value falls through to the "failure" branch.
		String actionType = StringUtils.trimToEmpty(request
				.getParameter("actionType"));

		// 初始化UIAction
		UIGroupInfoTaskDealAction uiAction = new UIGroupInfoTaskDealAction();

		String forward = null;
		// Each recognised branch uses the action type itself as the forward name, so the Struts
		// mapping needs a forward for every one of these names.
		if (actionType.equals("prepareQuery"))// 准备查询
		{
			uiAction.prepareQuery(request, response);
			forward = actionType;
		} else if (actionType.equals("query"))// 查询GroupInfo
		{
			uiAction.query(request, response);
			forward = actionType;
		} else if (actionType.equals("checkGroupInfo"))// 校验GroupInfo
		{
			uiAction.checkGroupInfo(request, response);
			forward = actionType;
		} else if (actionType.equals("saveGroupInfo"))// 保存GroupInfo
		{
			//获取提交状态信息
			String interactiveConfirmSH = request.getParameter("interactiveConfirmSH");
			String interactiveConfirm = request.getParameter("interactiveConfirm");
			//判断是否走的是销管
			if("1".equals(interactiveConfirmSH)){
				PrpDgroupInfoSchema prpDgroupInfoSchema = new PrpDgroupInfoSchema();
				BroadHeadingPort broadHeadingPort = new BroadHeadingPort();
			
				String groupNo = "";
				String serialNo = "0";
				String flag = "0-与销管交互失败！";
				
				groupNo = request.getParameter("GroupNo");
				serialNo = request.getParameter("SerialNo");
				
				prpDgroupInfoSchema.setGroupNo(groupNo);
				// A missing or non-numeric SerialNo makes parseInt throw, and that exception
				// leaves execute uncaught.
				prpDgroupInfoSchema.setSerialNo(Integer.parseInt(serialNo));
				
				flag = broadHeadingPort.dataEntry(prpDgroupInfoSchema);
				// Splitting on "-" puts the status code in flags[0] and the text after the first
				// dash in flags[1]; for example "0-msg" gives ["0", "msg"].
				String[] flags = flag.split("-");
			
				if("0".equals(flags[0])){
					request.setAttribute("content",flags[1]);
					// A "0" status returns at once under the same forward name, so neither the
					// platform message nor saveGroupInfo happens.
					return mapping.findForward(actionType);
				}
				CarPlatSend carPlatSend = new CarPlatSend();
				String message = carPlatSend.sendMessage(groupNo,"TD0001");//主动发
				// If the reply starts with any character other than 1, 2 or 0, forward stays null
				// and no content message is set.
				String ResponseCode = message.substring(0, 1);//截取返回码的片段，1-成功，0-失败，2-部分成功
				
				System.out.println("UIGroupInfoTaskDealFacade+message=="+ResponseCode);
				if(ResponseCode.equals("1")){//成功
					uiAction.saveGroupInfo(request, response);
					forward = actionType;
					request.setAttribute("content", "提交团单业务审核成功！");
				}else if(ResponseCode.equals("2")){//部分成功
					BLPrpDgroupInfoSub blPrpDgroupInfoSub = new BLPrpDgroupInfoSub();
					
					// Quotes in groupNo are doubled before it goes into the condition, which loads
					// the sub-records with VALIDSTATUS '0'; their rack numbers are reported as the
					// failed ones.
					blPrpDgroupInfoSub.query(" groupNo='"+StringUtils.replace(groupNo, "'", "''")+"' and VALIDSTATUS='0'");
					
					String RackNo = "";
					for(int i=0;i<blPrpDgroupInfoSub.getSize();i++){
						// Every rack number is followed by a comma, so two rows A and B produce
						// "A,B,".
						RackNo += blPrpDgroupInfoSub.getArr(i).getRackNo()+",";
					}
					// A partial success still saves the group info.
					uiAction.saveGroupInfo(request, response);
					forward = actionType;
					request.setAttribute("content", "提交团单业务审核部分成功！失败的车架号："+RackNo);
				}else if(ResponseCode.equals("0")){//失败
					// A platform failure saves nothing and only reports the failure text.
					forward = actionType;
					request.setAttribute("content", "提交团单业务审核不通过：平台校验失败");
				}
			}else if("1".equals(interactiveConfirm)){
				PrpDgroupInfoSchema prpDgroupInfoSchema = new PrpDgroupInfoSchema();
				BroadHeadingPort broadHeadingPort = new BroadHeadingPort();
			
				String groupNo = "";
				String serialNo = "0";
				String flag = "0-与销管交互失败！";
				
				groupNo = request.getParameter("GroupNo");
				serialNo = request.getParameter("SerialNo");
				
				prpDgroupInfoSchema.setGroupNo(groupNo);
				prpDgroupInfoSchema.setSerialNo(Integer.parseInt(serialNo));
				
				flag = broadHeadingPort.dataEntry(prpDgroupInfoSchema);
				String[] flags = flag.split("-");
				//flags[0]是成功失败标志
				//flags[1]是返回的提示信息
				if("0".equals(flags[0])){
					forward = actionType;
					request.setAttribute("content",flags[1]);
				}else{
					uiAction.saveGroupInfo(request, response);
					forward = actionType;
					request.setAttribute("content", "提交任务成功！");
				}
			}else if("0".equals(interactiveConfirm)){
				// A "0" value skips the external exchange and saves directly.
				uiAction.saveGroupInfo(request, response);
				forward = actionType;
				
				request.setAttribute("content", "提交任务成功！");
			}else{
				// Any other confirm value, including a missing one, saves nothing.
				forward = actionType;
				request.setAttribute("content", "任务提交不明确！");
			}
		} else {
			forward = "failure";

			request.setAttribute("content", "不明确的任务类型！");
		}

		return mapping.findForward(forward);

	}
}
