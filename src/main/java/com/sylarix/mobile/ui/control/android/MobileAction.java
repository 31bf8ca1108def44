package com.sylarix.mobile.ui.control.android;
import com.sylarix.mobile.ui.android.dto.ReturnMsgDto;
import com.sylarix.mobile.ui.android.dto.UserDto;
import com.sylarix.platform.dto.domain.UtiUserGradeDto;
import com.sylarix.platform.ui.model.UtiUserGradeQueryByUserCodeCommand;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.utility.error.UserException;

import java.io.IOException;
import java.util.ArrayList;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * 移动互联网接口类
 */
public class MobileAction extends HttpServlet{
	
	public String marketType = "";
    
    /**
     * 接口调用入口方法
     * 
     * 需要传入参数actionMethod来区分调用方法
     * 每个方法于异常处来返回异常信息
     */
    protected void service(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        String method = req.getParameter("actionMethod");
        //获取险种信息接口
        if("getRiskInfo".equals(method)){
            try {
                getRiskInfo(req,resp);
            } catch (UserException e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("查询险种信息失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("查询险种信息失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }
        //修改密码接口
        if("modifyPwd".equals(method)){
            try {
                modifyPwd(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("密码修改失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());				
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("密码修改失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());				
            } 
        }	
        //用户归属机构查询接口
        if("queryComCode".equals(method)){
            try {
                queryComCode(req, resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("获取登录人员归属机构失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("获取登录人员归属机构失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }   
        //登录人员权限校验接口
        if("checkUsegrade".equals(method)){
            try {
                checkUsegrade(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("登录人员权限校验失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("登录人员权限校验失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }    
        //查询待处理任务列表
        if("queryInactiveTask".equals(method)){
            try {
                queryInactiveTask(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("待处理任务列表查询失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());		
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("待处理任务列表查询失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());				
            } 
        } 
        //获取待处理任务数
        if("getInactiveTaskCount".equals(method)){
            try {
                getInactiveTaskCount(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("待处理任务数查询失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());		
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("待处理任务数查询失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }   
        
        
        if("queryProcessedTask".equals(method)){
            try {
                queryProcessedTask(req,resp);
            } catch (UserException e) {
                e.printStackTrace();		   
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("已处理任务数查询失败："+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("已处理任务数查询失败："+ e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }
        
        if("saveTask".equals(method)){
            try {
                saveTask(req,resp);
            } catch (UserException e) {
                e.printStackTrace();		   
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务暂存失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务暂存失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            }
        }
        //任务放弃
        if("cancleTask".equals(method)){
            try {
                cancleTask(req,resp);
            } catch (UserException e) {
                e.printStackTrace();		   
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务放弃操作失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务放弃操作失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            }
        }
        //任务提交或下发修改
        if("submitTaskBefore".equals(method)){
            try {
                submitTaskBefore(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务提交或下发修改失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());		   
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务提交或下发修改失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            }
        }   
        //任务提交
        if("submitTask".equals(method)){
            try {
                submitTask(req,resp);
            } catch (UserException ue) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("9");
                rmg.setResultMessage("任务审核通过失败："+ue.getErrorModule()+":"+ue.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务审核通过失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }
        //审核信息查询
        if("queryProposalInfo".equals(method)){
            try {
                queryProposalInfo(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("审核信息查询失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());		   
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("审核信息查询失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            }
        }	
        //任务精确查询
        if("exactQuery".equals(method)){
            try {
                exactQuery(req,resp); 
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务精确查询失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());		   
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务精确查询失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            }
        }	
        //任务详细信息查询
        if("queryDetail".equals(method)){
            try {
                queryDetail(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务详细信息查询失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());	
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务详细信息查询失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }	
    }
    
    /**
     * 用户归属机构查询
     */
    public void queryComCode(HttpServletRequest req,HttpServletResponse resp) throws Exception{
        // 获取用户编码
        String jsonstr = req.getParameter("jsonstr");
        JSONObject jsonObj = new JSONObject(jsonstr);
        String userCode = jsonObj.getString("userCode").trim();
        
        ReturnMsgDto rmg = new ReturnMsgDto();
        ArrayList<UserDto> list = new ArrayList<UserDto>();
        try {
            if (!userCode.equals("")) {
                UtiUserGradeQueryByUserCodeCommand command = new UtiUserGradeQueryByUserCodeCommand(
                    userCode, 1, 65535);
                PageRecord record = (PageRecord) command.execute();
                ArrayList<UtiUserGradeDto> result = (ArrayList)record.getResult();
                for(int i=0;i<result.size();i++){
                    UtiUserGradeDto element = new UtiUserGradeDto();
                    element = result.get(i);
                    UserDto user = new UserDto();
                    user.setComCode(element.getComCode());
                    user.setComName(element.getComName());
                    list.add(user);                
                }        
            }
        } catch (UserException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
        JSONObject obj = new JSONObject();
        rmg.setResultCode("1");
        rmg.setResultMessage("成功");
        obj.put("ReturnMsgDto",rmg);
        obj.put("UseDtoList", list);
        JSONObject temp = new JSONObject();
        temp.put("jsonstr", obj);
        resp.setCharacterEncoding("GBK");
        resp.getWriter().write(temp.toString());    
    }
    
}
