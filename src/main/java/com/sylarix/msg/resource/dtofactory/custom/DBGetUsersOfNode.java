/*
 * Returns the distinct user codes from uwgrade joined to uwgroup that match the log's company
 * code, model number and node number, and either its class code or its risk code.
 */
package com.sylarix.msg.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class DBGetUsersOfNode {


	//取指定业务节点的机构下，有业务险种权限的用户
	public List getUsersOfNode(DBManager dbManager,WfLogDto wflogDto)throws Exception
	{
		List users = new ArrayList();
		
		
		// The OR makes a match on class code or risk code alone enough; distinct keeps a user
		// reached through several groups from appearing twice.
		String sql = " select distinct usercode from uwgrade a, uwgroup b "
		+"\twhere a.groupno = b.groupno "
		+"\tand b.comcode = ? "
		+"\tand a.modelno = ? "
		+"\tand a.nodeno  = ? "
		+"\tand ( b.classcode = ? or b.riskcode =?) ";
		
		ResultSet rs = null;
		
		// Parameters are bound in placeholder order: company, model, node, class, risk.
		dbManager.prepareStatement(sql);
		dbManager.setString(1,wflogDto.getComCode());
		dbManager.setInt(2,wflogDto.getModelNo());
		dbManager.setInt(3,wflogDto.getNodeNo());
		dbManager.setString(4,wflogDto.getClassCode());
		dbManager.setString(5,wflogDto.getRiskCode());
		rs = dbManager.executePreparedQuery();
		while(rs.next())
		{
			users.add(rs.getString(1));
		}
		rs.close();
		
		// No matching rows gives an empty list, not null.
		return users;
	}

}
