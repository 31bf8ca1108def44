/*
 * Factory that gives out a new BLApprovalBusinessDataServiceImpl on each getService call.
 */
package com.sylarix.undwrt.bl.action.custom;

public class BLApprovalBusinessDataServiceManager {
	public BLApprovalBusinessDataServiceManager() {
	}

	public static BLApprovalBusinessDataService getService() throws Exception {
		BLApprovalBusinessDataService blApprovalBusinessDataService=null;
			// Changing the implementation here changes it for all getService callers.
			blApprovalBusinessDataService = new BLApprovalBusinessDataServiceImpl();

		return blApprovalBusinessDataService;
	}
}
