package com.sylarix.platform.bl.action.domain;

import com.sylarix.platform.dto.domain.PrpDcompanyDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Business actions on PrpDcompany: each works on the caller's DBManager.
 */
public class BLPrpDcompanyAction {

	public PrpDcompanyDto findByPrimaryKey(DBManager dbManager, String comCode) throws Exception {
		return new DBPrpDcompany(dbManager).findByPrimaryKey(comCode);
	}

	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		return new DBPrpDcompany(dbManager).findByConditions(conditions);
	}

	/**
	 * The company and every company under it in the tree, level by level. The top company names
	 * itself as its upper company; that row is not taken as its own child.
	 */
	public Collection getLowerComCode(DBManager dbManager, String comCode) throws Exception {
		DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
		List lowerList = new ArrayList();
		PrpDcompanyDto prpDcompanyDto = dbPrpDcompany.findByPrimaryKey(comCode);
		// An unknown company code gives an empty list, not null.
		if (prpDcompanyDto == null) {
			return lowerList;
		}
		lowerList.add(prpDcompanyDto);
		// size() is read again on every pass, so the children added inside the loop are visited in
		// turn. The walk is breadth-first: A over B and C, with B over D, gives [A, B, C, D].
		for (int i = 0; i < lowerList.size(); i++) {
			Collection children = dbPrpDcompany.findByUpperComCode(((PrpDcompanyDto) lowerList.get(i)).getComCode());
			for (Iterator it = children.iterator(); it.hasNext();) {
				lowerList.add(it.next());
			}
		}
		return lowerList;
	}
}
