/*
 * Runs a simulated repayment by danger number through BLReinsLTrailFacade, called directly rather
 * than by reflection. Each constructor records in type which facade overload to use, and
 * executeCommand dispatches on that string.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.bl.facade.BLReinsLTrailFacade;

public class ReinsLTrailSimulateRepayByDangerNoCommand extends BaseCommand  {
	/**
	 * Holds the name of the implementation method chosen by the constructor, which executeCommand
	 * compares against two fixed strings.
	 */
	private String type;
	private int dangerNo ;  //第几笔事故
	private int claimAddTimes;
	private String businessNo;
	private String claimNo;

	
	/**
	 * The two-argument form leaves dangerNo and claimAddTimes at their default of 0, and does not
	 * pass them to the facade.
	 */
	public ReinsLTrailSimulateRepayByDangerNoCommand(String businessNo, String claimNo) throws Exception {
		this.type="executeCommandStringStringImpl";
		this.businessNo=businessNo;
		this.claimNo=claimNo;
	}

	public void executeCommandStringStringImpl() throws Exception {
		BLReinsLTrailFacade facade=new BLReinsLTrailFacade();
		facade.simulateRepayByDangerNo(businessNo, claimNo);
	}
	
	
	
	
	
	
	/**
	 * Stores all four values so that the four-argument facade overload is called.
	 */
	public ReinsLTrailSimulateRepayByDangerNoCommand(String businessNo, String claimNo,
 int dangerNo, int claimAddTimes) throws Exception {
		this.type="executeCommandStringStringintImpl";
		this.businessNo=businessNo;
		this.claimNo=claimNo;
		this.dangerNo=dangerNo;
		this.claimAddTimes=claimAddTimes;
	}

	public void executeCommandStringStringintImpl() throws Exception {
		BLReinsLTrailFacade facade=new BLReinsLTrailFacade();
		facade.simulateRepayByDangerNo(businessNo, claimNo,dangerNo,claimAddTimes);
	}

	/*
	 * 按构造时选定的类型分派调用
	 */
	public Object executeCommand() throws Exception {
		// o is never assigned and both implementation methods return nothing, so executeCommand
		// always returns null.
		Object o =null;
		if (type.equals("executeCommandStringStringImpl")){
			this.executeCommandStringStringImpl();
		}else if (type.equals("executeCommandStringStringintImpl")){
			this.executeCommandStringStringintImpl();
		}else{
			// Both constructors set a value that is matched above, so this branch only guards
			// against any other value of type.
			throw new UnsupportedOperationException(type);
		}
		return o;
	}
}
