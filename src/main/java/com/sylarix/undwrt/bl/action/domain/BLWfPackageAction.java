package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfPackageDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * WfPackage的Action类: a flow package gathers the business documents of one flow.
 */
public class BLWfPackageAction extends BLWfPackageActionBase {

	/**
	 * 生成流程包: makes a package whose ID is the company code followed by the time to the
	 * millisecond (the form of a flow ID), holding the business as its first detail (DetailNo 1,
	 * DetailContent the business number, Flag the document type), and returns the ID. The flow
	 * model is the one of the flow that the package goes with and is not stored.
	 */
	public String create(DBManager dbManager, int modelNo, String certiType, String businessNo, String comCode)
			throws Exception {
		// The pattern gives 17 digits, so the ID is comCode followed by them. A new
		// SimpleDateFormat is made per call because that class is not thread-safe.
		String packageID = comCode + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		WfPackageDto wfPackageDto = new WfPackageDto();
		wfPackageDto.setPackageID(packageID);
		wfPackageDto.setDetailNo(1);
		wfPackageDto.setDetailContent(businessNo);
		wfPackageDto.setFlag(certiType);
		new DBWfPackage(dbManager).insert(wfPackageDto);
		return packageID;
	}
}
