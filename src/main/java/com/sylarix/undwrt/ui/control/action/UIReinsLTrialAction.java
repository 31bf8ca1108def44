/*
 * Runs a simulated repayment through ReinsLTrailSimulateRepayByDangerNoCommand; the two overloads
 * differ only in which constructor builds the command before its single execute call.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.ReinsLTrailSimulateRepayByDangerNoCommand;

public class UIReinsLTrialAction {
	
	public void simulateRepayByDangerNo(String businessNo,String ClaimNo)
			throws Exception {
		ReinsLTrailSimulateRepayByDangerNoCommand command = new ReinsLTrailSimulateRepayByDangerNoCommand(
				businessNo, ClaimNo);
		
		command.execute();
	}
	
	
	/**
	 * Passes danger number and claim add-times to the four-argument constructor, along with the
	 * certificate and claim numbers.
	 */
	public void simulateRepayByDangerNo(String certiNo,String claimNo,int dangerNo,int ClaimAddTimes)
			throws Exception {
		ReinsLTrailSimulateRepayByDangerNoCommand command = new ReinsLTrailSimulateRepayByDangerNoCommand(
				certiNo,claimNo,dangerNo,ClaimAddTimes);
		
		command.execute();
	}
}
