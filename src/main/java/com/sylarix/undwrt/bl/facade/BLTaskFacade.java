/*
 * Opens and retracts workflow instances for a business number, each in its own transaction on the
 * underwriting data source. The core start looks up the model number from the model type, risk and
 * company, and reads the business's start type. It then picks the first node's exit, either the
 * first default path or, when autoCheck is set, the pass path. It hands these to BLWfLogAction to
 * write the first transfer and returns the flow ID. The other start overloads set instance fields
 * (main flow ID, log number, autoCheck, approval) before calling the core start and clear them
 * after, so these fields carry per-call state into it.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpallAction;
import com.sylarix.undwrt.bl.action.custom.BLStandardCheck;
import com.sylarix.undwrt.bl.action.custom.BLWfModelAndUseAction;
import com.sylarix.undwrt.bl.action.domain.BLSWfPathAction;
import com.sylarix.undwrt.bl.action.domain.BLWfLogAction;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLTaskFacade
{
	private String flag="";//作业员在核保子流程中是否调用工作流，flag为claim，表示是
	private String lFlowID="";//作业员在核保子流程中调用工作流，此处为主流程的FlowID
	private int lLogNo=0;//作业员在核保子流程中调用工作流，此处为主流程的LogNo
	/**
	 * The boolean start overload sets this and resets it to false in a finally block, so it is
	 * true only during that call.
	 */
	private boolean autoCheck=false;//自动审核：流程直接走审核通过的路径
	private boolean approval=false;//签批流程：按签批方式起流程
	public BLTaskFacade()
	{
	}

	/**
	 * Returns the flow ID from dealFirstTrans or dealFirstTransApproval. Any exception rolls the
	 * transaction back, is printed and rethrown, and the connection is closed in finally.
	 */
	public String start(String modelType,String certiType,String businessNo,String riskCode,String classCode,
											String comCode,String makecom,String userCode,String handlerCode,String handler1Code,String contractNo) throws UserException,SQLException,Exception
	{
		DBManager dbManager = new DBManager();

        BLSWfPathAction blWfPathAction = new BLSWfPathAction();
        BLWfLogAction blWfLogAction = new BLWfLogAction();
        
        Collection wfPathDtoList = new ArrayList();
        SWfPathDto wfPathDto = new SWfPathDto();
        BLPrpallAction blPrpall = new BLPrpallAction();
        String flowID = "";
        
        String startType = "";
        int modelNo = 0;
        // Paths are looked up from node 1, the model's start node.
        int intStartNodeNo = 1;
        int intEndNodeNo = 0;
        
        int pathCount = 0;
        String defaultFlag = "1";
        
        BLWfModelAndUseAction blWfModelAndUseAction = new BLWfModelAndUseAction();
        
        try
		{
        	dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
        	dbManager.beginTransaction();
			
        	//根据配置，取业务标识
        	modelNo=blWfModelAndUseAction.getModelNo(modelType,riskCode,comCode,dbManager);
        	
        	// A model number of 0 means no model matched the type, risk and company, so no flow
        	// can start.
        	if(modelNo==0)
			{	
        		throw new Exception("无此业务模板！");
			}
			//取业务状态标识
			startType = approval ? blWfLogAction.checkApprovalStartType(modelNo,businessNo,dbManager) : blWfLogAction.checkStartType(businessNo,dbManager);
			
			classCode.equals("05");
			boolean blAutoCheck = autoCheck;
			new BLStandardCheck();
			if (!blAutoCheck)
			{				
				// The path action takes the risk code through a public field, not a parameter, so
				// it must be set before getPathes is called.
				blWfPathAction.riskCode = riskCode;
				wfPathDtoList = blWfPathAction.getPathes(modelNo, intStartNodeNo, certiType, businessNo,
					defaultFlag,comCode,dbManager);
				Iterator itwfpath = wfPathDtoList.iterator();
				while(itwfpath.hasNext())
				{
					pathCount++;
					
					wfPathDto = (SWfPathDto)itwfpath.next();
					// Only the first path is used: its end node becomes the exit and the loop
					// stops. For example, with three paths returned, pathCount ends at 1 and the
					// other two are never read.
					if (pathCount == 1)
					{
						//拿默认的path
						intEndNodeNo = Integer.parseInt(String.valueOf(wfPathDto.getEndNodeNo()));
						break;
					}
				}
				// A pathCount still at 0 means getPathes returned nothing, and the start is
				// refused with a UserException.
				if (pathCount == 0)
				{
					throw new UserException(-98,-1004, this.getClass().getName());
				}
			}
			else
			{
				SWfPathDto swfPathDto = new SWfPathDto();
				WfLogDto wfLogDto = new WfLogDto();
				//改变返回出口标记
				wfLogDto.setModelNo(modelNo);
				wfLogDto.setNodeNo(1);
				// With auto check, the pass path of node 1 in this model gives the end node. If
				// getPassPath returns null, intEndNodeNo stays 0 and is passed on as it is.
				swfPathDto = blWfPathAction.getPassPath(dbManager,wfLogDto);
				if (swfPathDto != null)
				{
					intEndNodeNo = Integer.parseInt(String.valueOf(swfPathDto.getEndNodeNo()));
				}
			}
			
	        // The log action is told it runs inside a main flow, using this facade's main flow ID
	        // and log number, only for the first transfer. Its settings are cleared again once the
	        // flow ID is in hand.
	        blWfLogAction.setFlag("claim");
	        blWfLogAction.setLFlowID(lFlowID);
	        blWfLogAction.setLLogNo(lLogNo);
	        flowID = approval ? blWfLogAction.dealFirstTransApproval(modelNo,certiType,businessNo,startType,intEndNodeNo,
	        															"0",riskCode,classCode,comCode,makecom,handlerCode,handler1Code,userCode,contractNo,dbManager)
	        		: blWfLogAction.dealFirstTrans(modelNo,certiType,businessNo,startType,intEndNodeNo,
	        															"0",riskCode,classCode,comCode,makecom,handlerCode,handler1Code,userCode,contractNo,dbManager);
	        blWfLogAction.setFlag("");
	        blWfLogAction.setLFlowID("");
	        blWfLogAction.setLLogNo(0);
	        // Commit comes last, so the start-type read and the first transfer are committed
	        // together or rolled back together.
	        dbManager.commitTransaction(); 
		}
		catch (UserException ue)
		{
			// Each catch rolls back before rethrowing, so the caller still sees the original
			// exception type.
			dbManager.rollbackTransaction();
			ue.printStackTrace();
			throw ue;
		}
		catch (SQLException e)
		{
			dbManager.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}
		catch (Exception e)
		{
			dbManager.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}
		finally
		{
			dbManager.close();
		}
        return flowID;
	}

	/**
	 * Retracts the business's flow for userCode in one transaction, passing the user as a
	 * PrpDuserDto that carries only the user code.
	 */
	public void retract(String businessNo,String userCode) throws UserException,SQLException,Exception
	{
		DBManager dbManager = new DBManager();

        BLWfLogAction blWfLogAction = new BLWfLogAction();
        PrpDuserDto prpDuserDto = new PrpDuserDto();
        try
		{
        	dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
        	dbManager.beginTransaction();
        	prpDuserDto.setUserCode(userCode);
        	blWfLogAction.retract(dbManager, businessNo,prpDuserDto);
        	dbManager.commitTransaction();
		}
		catch (UserException ue)
		{
			dbManager.rollbackTransaction();
			ue.printStackTrace();
			throw ue;
		}
		catch (SQLException e)
		{
			dbManager.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}
		catch (Exception e)
		{
			dbManager.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}
		finally
		{
			dbManager.close();
		}
        
	}
	/**
	 * Runs the core start as a sub-flow of the main flow lFlowID/lLogNo. The fields are set first
	 * because the core start reads lFlowID and lLogNo from them, and they are reset to empty and 0
	 * once it returns.
	 */
	public String start(String lFlowID,int lLogNo,String modelType,String certiType,String businessNo,String riskCode,String classCode,
										String comCode,String makecom,String userCode,String handlerCode,String handler1Code,String contractNo,String flag) throws UserException,SQLException,Exception{
		setFlag(flag);
		setLFlowID(lFlowID);
		setLLogNo(lLogNo);
		String flowID=start(modelType, certiType, businessNo, riskCode, classCode, comCode, makecom, userCode, handlerCode, handler1Code, contractNo);
		setFlag("");
		setLFlowID("");
		setLLogNo(0);
		return flowID;
	}
	/**
	 * Starts the flow; with autoCheck the business goes straight along the pass path of the first
	 * node (自动审核), else along its default path.
	 */
	public String start(boolean autoCheck,String modelType,String certiType,String businessNo,String riskCode,String classCode,
										String comCode,String makecom,String userCode,String handlerCode,String handler1Code,String contractNo) throws UserException,SQLException,Exception{
		// autoCheck is cleared in finally, so a thrown start does not leave later calls on this
		// instance auto-checked.
		this.autoCheck = autoCheck;
		try {
			return start(modelType, certiType, businessNo, riskCode, classCode, comCode, makecom, userCode, handlerCode, handler1Code, contractNo);
		} finally {
			this.autoCheck = false;
		}
	}

	/**
	 * Starts a 签批 flow for the claim system, as start(lFlowID, lLogNo, ...) starts an underwriting
	 * one: the business's open records are counted within the model, and the flow is opened and
	 * submitted the approval way.
	 */
	public String startApproval(String lFlowID,int lLogNo,String modelType,String certiType,String businessNo,String riskCode,String classCode,
										String comCode,String makecom,String userCode,String handlerCode,String handler1Code,String contractNo,String flag) throws UserException,SQLException,Exception{
		// Setting approval makes the core start use checkApprovalStartType and
		// dealFirstTransApproval. It is reset in finally whatever the start does.
		approval = true;
		try {
			return start(lFlowID, lLogNo, modelType, certiType, businessNo, riskCode, classCode, comCode, makecom, userCode, handlerCode, handler1Code, contractNo, flag);
		} finally {
			approval = false;
		}
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}
	
	public String getFlag()
	{
		return this.flag;
	}
	
	/**
	 * Holds the main flow ID that the core start hands to the log action. It is empty outside a
	 * sub-flow start.
	 */
	public void setLFlowID(String lFlowID)
	{
		this.lFlowID = lFlowID;
	}
	
	public String getLFlowID()
	{
		return this.lFlowID;
	}
	
	public void setLLogNo(int lLogNo)
	{
		this.lLogNo = lLogNo;
	}
	
	public int getLLogNo()
	{
		return this.lLogNo;
	}	
}
