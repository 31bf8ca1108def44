package com.sylarix.undwrt.bl.action.domain;
import com.sylarix.claim.bl.facade.BLSwfLogFacade;
import com.sylarix.claim.dto.domain.SwfLogDto;
import com.sylarix.claim.util.OperXML;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWflogStore;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Element;

public class  BLWfLogAction  extends BLWfLogActionBase{
	private static Log logger = LogFactory.getLog(BLWfLogAction.class);
    
	private String verifySwitch;    
  
	public String writeClaimData(DBManager dbManager, String flowID,
			int modelNo, int nodeNo, String businessType) throws Exception {
		String businessNo = "";
		String flag = "0";

		BLWfLogAction blWfLogAction = new BLWfLogAction();
		// 取得这个工作流的最新两条日志
		String strWherePart = "FlowID='" + escapeSql(flowID.trim()) + "'"; // 读取日志信息
		int intCount = blWfLogAction.getCount(dbManager, strWherePart);
		WfLogDto wfLogOldDto = blWfLogAction.findByPrimaryKey(dbManager, flowID, intCount-1);
		WfLogDto wfLogNewDto = blWfLogAction.findByPrimaryKey(dbManager, flowID, intCount);
		businessNo = wfLogNewDto.getBusinessNo();

		if ((wfLogNewDto.getRelateFlowID() != null && !wfLogNewDto
				.getRelateFlowID().equals(""))) {
			// 判断当前节点是否为结束节点
			boolean blnResult = new BLSWfNodeAction().checkEndflag(dbManager,
					modelNo, nodeNo);
			String interMethod = "";
			// 如果是终结节点
			if (blnResult) {				
				// 删除这个业务的所有工作流日志
				DBWfLog dbWfLogOld = new DBWfLog(dbManager);
				// 保存删除的工作流日志
				DBWflogStore dbWflogStore = new DBWflogStore(dbManager);
				// 取得这个业务的所有工作流日志
				Collection wflogDtoCollection = this.findByConditions(dbManager, " businessno='" + escapeSql(businessNo) + "' and modelNo='"+modelNo+"'");
				// 转换成Store的Collection
				Collection wflogStoreDtoCollection = dbWflogStore
						.convertToWflogStoreDtoCollection(wflogDtoCollection);
				// 保存删除的所有日志
				dbWflogStore.insertAll(wflogStoreDtoCollection);
				// 删除这个业务的所有日志
				dbWfLogOld.deleteByConditions(" businessno='" + escapeSql(businessNo) + "' and modelNo='"+modelNo+"'");				
			}
			//确定调用理赔哪个接口	
			if (!blnResult){	
				if ("R".equals(businessType)) {
					interMethod = "BackRegistCance";
				} else if ("L".equals(businessType)) {
					interMethod = "BackClaimCance";
				} else if ("O".equals(businessType)) {
					interMethod = "BackOldClaimCance";
				} else if ("B".equals(businessType)) {
					interMethod = "BackOldClaimRecase";
				} else if ("J".equals(businessType)) {
					interMethod = "BackClaimJust";
				} else if ("A".equals(businessType)) {
					interMethod = "BackClaimRecase";
				} else if ("V".equals(businessType)) {										
					interMethod = "BackVeriPay";	
					if(null!=wfLogNewDto && !"".equals(wfLogNewDto) && !"05".equals(wfLogNewDto.getClassCode())){
						interMethod = "BackOldVeriPay";
					}
				} else if ("Z".equals(businessType)) {
					interMethod = "BackRecovery";
				} else {
					interMethod = "NoPassBack";
				}
			}else{
				
				if ("R".equals(businessType)) {
					interMethod = "PassRegistCance";
				} else if ("L".equals(businessType)) {
					interMethod = "PassClaimCance";
				} else if ("O".equals(businessType)) {
					interMethod = "PassOldClaimCance";
				} else if ("B".equals(businessType)) {
					interMethod = "PassOldClaimRecase";
				} else if ("J".equals(businessType)) {
					interMethod = "PassClaimJust";
				} else if ("A".equals(businessType)) {
					interMethod = "PassClaimRecase";
				} else if ("V".equals(businessType)) {
					interMethod = "PassVeriPay";
					if(null != wfLogNewDto && !"".equals(wfLogNewDto) && !"05".equals(wfLogNewDto.getClassCode())){
						interMethod = "PassOldVeriPay";
					}
				} else if ("Z".equals(businessType)) {
					interMethod = "PassRecovery";
				} else {
					interMethod = "PassBack";
				}
			}				
		flag=approvalSubmitClaim(dbManager,  wfLogOldDto,  wfLogNewDto,  interMethod);		
		}
		//理赔连接异常，理赔线程处理警示
		if(flag.equals("-99"))
		throw new Exception("请求理赔工作流连接失败！请与系统管理员联系！");
		//理赔接收返回值异常，理赔线程处理警示
		if(flag.equals("-98"))
		throw new Exception("理赔工作流无返回值！请与系统管理员联系！");
		//理赔业务处理警示	
		if(flag.equals("-1"))
		throw new Exception("理赔工作流:没查询到工作流节点！请与系统管理员联系！");
		if(flag.equals("-2"))
		throw new Exception("理赔工作流:业务号不是这个工作流上的业务号码！请与系统管理员联系！");
		if(flag.equals("-3"))
		throw new Exception("理赔工作流:已经回退过了的案件的节点！请与系统管理员联系！");
		if(flag.equals("-5"))
		throw new Exception("理赔工作流:工作流流程整理异常！请与系统管理员联系！");
		if(flag.equals("-998")||flag.equals("-999")||flag.equals("-997"))
		throw new Exception("未知错误！请与系统管理员联系！");
		//其他返回值不抛出异常，继续执行
			if(!"0".equals(flag)){
				flag = "0";
				return flag;
			}	
	    return flag;
	}
	/*
	 * 理赔接口，回退和同意
	 */
	public String sendClaimData(String claimMethod, String claimFlowID,
			long claimLogNo, String businessNo, String notionInfo,
			String handlerCode) throws Exception {
		String flag = "0";

		String xmlData = "<?xml version=\"1.0\" encoding=\"gb2312\" standalone=\"yes\" ?>";
		xmlData += "<ClaimData>";
		xmlData += "<Interface>" + claimMethod + "</Interface>";
		xmlData += "<" + claimMethod + ">";
		xmlData += "<LflowID>" + claimFlowID + "</LflowID>";
		xmlData += "<LlogNo>" + claimLogNo + "</LlogNo>";
		xmlData += "<businessNo>" + businessNo + "</businessNo>";
		xmlData += "<notionInfo>" + notionInfo + "</notionInfo>"; // 意见
		xmlData += "<handlerCode>" + handlerCode + "</handlerCode>";
		xmlData += "</" + claimMethod + ">";
		xmlData += "</ClaimData>";
		flag = sendData(xmlData);
		return flag;
	}
	/*
	 * 理赔接口同意提交，旧核接口与新核接口分别发送
	 */
	public String sendClaimDataApproval(String claimMethod, String claimFlowID,
			long claimLogNo, String businessNo, String notionInfo,
			String handlerCode) throws Exception {
		String flag = "0";

		String xmlData = "<?xml version=\"1.0\" encoding=\"gb2312\" standalone=\"yes\" ?>";
		xmlData += "<ClaimData>";
		xmlData += "<Interface>" + claimMethod + "</Interface>";
		xmlData += "<" + claimMethod + ">";
		xmlData += "<LflowID>" + claimFlowID + "</LflowID>";
		xmlData += "<LlogNo>" + claimLogNo + "</LlogNo>";
		xmlData += "<businessNo>" + businessNo + "</businessNo>";
		xmlData += "<notionInfo>" + notionInfo + "</notionInfo>"; // 意见
		xmlData += "<handlerCode>" + handlerCode + "</handlerCode>";
		xmlData += "</" + claimMethod + ">";
		xmlData += "</ClaimData>";
		System.out.println("准备好的ClaimXML::::" + xmlData);
        if ("BackOldClaimCance".equals(claimMethod)||"PassOldClaimCance".equals(claimMethod)||"PassOldClaimRecase".equals(claimMethod)||"BackOldClaimRecase".equals(claimMethod)||
        	"BackOldVeriPay".equals(claimMethod)||"PassOldVeriPay".equals(claimMethod)||"GiveUpOldVeriPay".equals(claimMethod)) {
 			 flag = sendDataApprovalOld(xmlData);
		}else {
		    flag = sendDataApproval(xmlData);
		}
		return flag;
	}

	/**
	 * 接口发送
	 * 
	 * @param xmlData
	 *            接口格式数据
	 * @return String 接收理赔返回值
	 * @throws Exception 
	 * @throws ConnectException 
	 */
	private String sendData(String xmlData) throws Exception,ConnectException {		
		try {
			OperXML operXML = new OperXML();
			operXML.parserFromXMLString(xmlData);
		    System.out.println("接收的XML:" + xmlData);
			Element eType = operXML.getElement("Interface");
			String iBody = "";
			iBody = eType.getValue();
			System.out.println("Interface：：：：：：：：：：" + iBody);
			System.out.println("开始解析数据！");
			List KeyList = operXML.getChildrenElement(xmlData, iBody);
			Element item = null;
			System.out.println("业务数据size____:" + KeyList.size());
			if (KeyList.size() < 1) {
				throw new Exception("数据类型不匹配！");
			}
			item = (Element) KeyList.get(0);
			//根据工作流ID 区分是走理赔新核 还 是理赔旧核接口
			String LflowID = operXML.getKeyValue(item, "LflowID");
		    BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
		    SwfLogDto swfLogDto = blSwfLogFacade.findByPrimaryKey(LflowID, 1);
		
			String SERVER_URL = "";
		    if("1".equals(swfLogDto.getDataFlag())){
		    	SERVER_URL = AppConfig.get("sysconst.NewCLAIM_URL");
			}else{
				SERVER_URL = AppConfig.get("sysconst.CLAIM_URL");
			}	
			URL uploadServlet = new URL(SERVER_URL);
			URLConnection servletConnection = uploadServlet.openConnection();
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 请求理赔URL::::::" + servletConnection.getURL());
			}
			servletConnection.setUseCaches(false);
			servletConnection.setDoOutput(true);
			servletConnection.setDoInput(true);
			BufferedOutputStream output = new BufferedOutputStream(servletConnection.getOutputStream());
			output.write(xmlData.getBytes());
			output.close();	
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 发送理赔数据完毕。。。。");
			}
			DataInputStream input = null;
			input = new DataInputStream(servletConnection.getInputStream());
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			byte[] data = null;
			byte[] b = new byte[1024];
			int read = 0;
			while ((read = input.read(b)) > 0) {
				byteOut.write(b, 0, read);
			}
			data = byteOut.toByteArray();
			String dataString = new String(data);
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 接收理赔返回值:" + dataString);
			}
			input.close();
			return dataString;
		} catch (MalformedURLException me) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 创建非法URL！清与系统管理员联系！");
			}
			return "-98";
		} catch (Exception e) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 数据已经发送， 但没有返回结果！");
			}
			logger.error("sendData(String)", e);
			return "-98";
		}
	}
	/**
	 * 接口发送（理赔新核同意）
	 * 
	 * @param xmlData
	 *            接口格式数据
	 * @return String 接收理赔返回值
	 * @throws Exception 
	 * @throws ConnectException 
	 */
	private String sendDataApproval(String xmlData) throws Exception,ConnectException {		
		try {
			String SERVER_URL = AppConfig.get("sysconst.CLAIM_APPROVAL_URL");
			URL uploadServlet = new URL(SERVER_URL);
			URLConnection servletConnection = uploadServlet.openConnection();
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 请求理赔URL::::::" + servletConnection.getURL());
			}
			servletConnection.setUseCaches(false);
			servletConnection.setDoOutput(true);
			servletConnection.setDoInput(true);
			BufferedOutputStream output = new BufferedOutputStream(servletConnection.getOutputStream());
			output.write(xmlData.getBytes());
			output.close();	
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 发送理赔数据完毕。。。。");
			}
			DataInputStream input = null;
			input = new DataInputStream(servletConnection.getInputStream());
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			byte[] data = null;
			byte[] b = new byte[1024];
			int read = 0;
			while ((read = input.read(b)) > 0) {
				byteOut.write(b, 0, read);
			}
			data = byteOut.toByteArray();
			String dataString = new String(data);
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 接收理赔返回值:" + dataString);
			}
			input.close();
			return dataString;
		} catch (MalformedURLException me) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 创建非法URL！清与系统管理员联系！");
			}
			return "-98";
		} catch (Exception e) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 数据已经发送， 但没有返回结果！");
			}
			logger.error("sendData(String)", e);
			return "-98";
		}
	}
	/**
	 * 接口发送（理赔旧核同意）
	 * 
	 * @param xmlData
	 *            接口格式数据
	 * @return String 接收理赔返回值
	 * @throws Exception 
	 * @throws ConnectException 
	 */
	private String sendDataApprovalOld(String xmlData) throws Exception,ConnectException {		
		try {
			String SERVER_URL = AppConfig.get("sysconst.OLDCLAIM_APPROVAL_URL");
			URL uploadServlet = new URL(SERVER_URL);
			URLConnection servletConnection = uploadServlet.openConnection();
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 请求理赔URL::::::" + servletConnection.getURL());
			}
			servletConnection.setUseCaches(false);
			servletConnection.setDoOutput(true);
			servletConnection.setDoInput(true);
			BufferedOutputStream output = new BufferedOutputStream(servletConnection.getOutputStream());
			output.write(xmlData.getBytes());
			output.close();	
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 发送理赔数据完毕。。。。");
			}
			DataInputStream input = null;
			input = new DataInputStream(servletConnection.getInputStream());
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			byte[] data = null;
			byte[] b = new byte[1024];
			int read = 0;
			while ((read = input.read(b)) > 0) {
				byteOut.write(b, 0, read);
			}
			data = byteOut.toByteArray();
			String dataString = new String(data);
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 接收理赔返回值:" + dataString);
			}
			input.close();
			return dataString;
		} catch (MalformedURLException me) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 创建非法URL！清与系统管理员联系！");
			}
			return "-98";
		} catch (Exception e) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 数据已经发送， 但没有返回结果！");
			}
			logger.error("sendData(String)", e);
			return "-98";
		}
	}
	
	/**
	 * 理赔同意
	 * @param dbManager
	 * @param wfLogOldDto
	 * @param wfLogNewDto
	 * @param interMethod
	 * @return String flag
	 * @throws Exception 
	 */
	public String approvalSubmitClaim(DBManager dbManager, WfLogDto wfLogOldDto, WfLogDto wfLogNewDto, String interMethod) throws Exception{
		String flag = "0";
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		String sql = " FlowID = '"+escapeSql(wfLogOldDto.getFlowID())+"'"+
				" AND LogNo="+wfLogOldDto.getLogNo();
		ArrayList<UwNotionDto> uwNotionDtoList = (ArrayList<UwNotionDto>)blUwNotionAction.findByConditions(dbManager, sql);
		String notion = ""; // 核保意见
		UwNotionDto uwNotionDto = null;
		String claimContent = ""; // 发送给理赔的意见串
		//核保意见不为空的情况下，拼接意见并取最新一条
		if (uwNotionDtoList != null) {
			for(int i=0;i<uwNotionDtoList.size();i++){
				UwNotionDto uwNotionDto1 = uwNotionDtoList.get(i);
				notion += uwNotionDto1.getHandleText();
			}
			if (!uwNotionDtoList.isEmpty()) {
				uwNotionDto = uwNotionDtoList.get(uwNotionDtoList.size() - 1);
			}
		}
		claimContent = wfLogOldDto.getOperatorName() + "  "
				+ wfLogOldDto.getNodeName() + " "
				+ wfLogOldDto.getHandleTime() + " " + notion;
		
		flag = sendClaimDataApproval(interMethod, wfLogNewDto.getRelateFlowID(), wfLogNewDto
				.getRelateLogNo(), wfLogNewDto.getBusinessNo(), claimContent, wfLogOldDto
				.getOperatorCode());	
		return flag;
	}
	
	public String submitClaim(DBManager dbManager, WfLogDto wfLogOldDto, WfLogDto wfLogNewDto, String interMethod) throws Exception{
		String flag = "0";
		//取核保意见
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		String sql = " FlowID = '"+escapeSql(wfLogOldDto.getFlowID())+"'"+
				" AND LogNo="+wfLogOldDto.getLogNo()+"  order by lineno";
		ArrayList notionList = (ArrayList)blUwNotionAction.findByConditions(dbManager, sql);
		String notion = ""; // 核保意见
		UwNotionDto uwNotionDto = null;
		
		String claimContent = ""; // 发送给理赔的意见串
		for(int i=0;i<notionList.size();i++){
			uwNotionDto = (UwNotionDto) notionList.get(i);
			notion += uwNotionDto.getHandleText();
		}
		claimContent = wfLogOldDto.getOperatorName() + "  "
		+ wfLogOldDto.getNodeName() + " "
		+ wfLogOldDto.getHandleTime() + " #" + notion;
		//调用理赔接口前先提交事务
		dbManager.commitTransaction();				
		flag = sendClaimData(interMethod, wfLogNewDto.getRelateFlowID(), wfLogNewDto
		.getRelateLogNo(), wfLogNewDto.getBusinessNo(), claimContent, wfLogOldDto
		.getOperatorCode());
		
		//重新开启事务
		dbManager.beginTransaction();				
		return flag;
	}
	
	public String getVerifySwitch() {
		return verifySwitch;
	}
	public void setVerifySwitch(String verifySwitch) {
		this.verifySwitch = verifySwitch;
	}

	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
