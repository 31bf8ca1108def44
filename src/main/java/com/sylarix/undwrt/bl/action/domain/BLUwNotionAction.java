package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwNotion;

import java.util.ArrayList;
import java.util.Collection;

/**
 * UwNotion的Action类: a notice is stored as rows of one line each (UwNotion.LineNo from 1), and
 * read back by joining the rows in LineNo order.
 */
public class BLUwNotionAction extends BLUwNotionActionBase {

	/** the characters of a line of a notice, as BLUwNotionFacade.RULE_LENGTH */
	public static final int RULE_LENGTH = 70;

	/**
	 * Inserts every UwNotionDto of the list on the caller's connection.
	 */
	public void insertAll(DBManager dbManager, Collection uwNotionDtoList) throws Exception {
		DBUwNotion dbUwNotion = new DBUwNotion(dbManager);
		dbUwNotion.insertAll(uwNotionDtoList);
	}

	/**
	 * 分解通知书: cuts the notice text into lines of RULE_LENGTH characters, each
	 * a UwNotionDto of the notice's FlowID, LogNo and Flag with LineNo 1, 2, ...; an empty text
	 * gives one empty line.
	 */
	public Collection ungroup(UwNotionDto uwNotionDto) {
		Collection lineList = new ArrayList();
		// A null text is cut as an empty one.
		String text = uwNotionDto.getHandleText() == null ? "" : uwNotionDto.getHandleText();
		int lineNo = 0;
		int start = 0;
		// A do-while, so an empty text still gives one line. A text of 150 characters gives LineNo
		// 1, 2 and 3, holding 70, 70 and 10 characters.
		do {
			int end = Math.min(start + RULE_LENGTH, text.length());
			UwNotionDto lineDto = new UwNotionDto();
			lineDto.setFlowID(uwNotionDto.getFlowID());
			lineDto.setLogNo(uwNotionDto.getLogNo());
			lineDto.setLineNo(++lineNo);
			lineDto.setHandleText(text.substring(start, end));
			lineDto.setFlag(uwNotionDto.getFlag());
			lineList.add(lineDto);
			start = end;
		} while (start < text.length());
		return lineList;
	}

	/**
	 * 首节点意见: gives the first-node log (FlowID, LogNo) of a flow the maker's notion, one line
	 * naming the maker who submitted it, flagged with the document type; a notion that the log
	 * held before (a resubmission) is replaced.
	 */
	public void insertUwNotionByMakeUser(DBManager dbManager, WfLogDto wfLogDto, String certiType) throws Exception {
		// The old lines are deleted first so a resubmission cannot collide on LineNo or leave
		// lines of the earlier notion. The delete and insert share the caller's connection and
		// transaction.
		dbManager.prepareStatement("DELETE FROM UwNotion WHERE FlowID = ? AND LogNo = ?");
		try {
			dbManager.setString(1, wfLogDto.getFlowID());
			dbManager.setInt(2, wfLogDto.getLogNo());
			dbManager.executePreparedUpdate();
		} finally {
			dbManager.closePreparedStatement();
		}
		UwNotionDto uwNotionDto = new UwNotionDto();
		uwNotionDto.setFlowID(wfLogDto.getFlowID());
		uwNotionDto.setLogNo(wfLogDto.getLogNo());
		uwNotionDto.setHandleText(wfLogDto.getOperatorName() + " 提交");
		uwNotionDto.setFlag(certiType);
		insertAll(dbManager, ungroup(uwNotionDto));
	}
}
