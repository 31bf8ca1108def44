/*
 * Reads one underwriting factor by its three-part key through DBUtiUwFactor. BLUtiUwFactorFacade
 * wraps the call with the connection and its static form turns any failure into a UserException.
 */
package com.sylarix.platform.bl.action.domain;

import com.sylarix.platform.dto.domain.UtiUwFactorDto;
import com.sylarix.platform.resource.dtofactory.domain.DBUtiUwFactor;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on UtiUwFactor: each works on the caller's DBManager.
 */
public class BLUtiUwFactorAction {

	public UtiUwFactorDto findByPrimaryKey(DBManager dbManager, String uwType, String classCode, String factorCode) throws Exception {
		return new DBUtiUwFactor(dbManager).findByPrimaryKey(uwType, classCode, factorCode);
	}
}
