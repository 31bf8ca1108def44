/*
 * Writes notices to UwNotion for flow test-n8 and reads them back: a 150-character text split by
 * ungroup and stored by insertAll, an empty text, and two makers' notes for the first node. Each
 * test's rows are deleted afterwards.
 */
package com.sylarix.undwrt;

import static org.junit.Assert.assertEquals;

import com.sylarix.support.Harness;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwNotionAction;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.util.Iterator;

import org.junit.After;
import org.junit.Test;

/** A notice is kept as lines of RULE_LENGTH characters and read back whole. */
public class UwNotionTest {

	@After
	public void cleanUp() throws Exception {
		Harness.sql("Delete From UwNotion Where FlowID = 'test-n8'");
	}

	@Test
	public void noticeIsSavedAsLinesAndReadBackWhole() throws Exception {
		StringBuffer text = new StringBuffer();
		// The letters cycle from a to z, so a dropped or reordered line changes the joined text.
		for (int i = 0; i < 150; i++) {
			text.append((char) ('a' + i % 26));
		}
		UwNotionDto notion = new UwNotionDto();
		notion.setFlowID("test-n8");
		notion.setLogNo(2);
		notion.setHandleText(text.toString());
		DBManager dbManager = Harness.open();
		try {
			BLUwNotionAction action = new BLUwNotionAction();
			// Writes on the caller's connection, which the finally closes even on failure.
			action.insertAll(dbManager, action.ungroup(notion));
		} finally {
			dbManager.close();
		}

		assertEquals("3", Harness.value("Select Count(*) From UwNotion Where FlowID = 'test-n8' And LogNo = 2"));
		// 150 characters give lines of 70, 70 and 10, so the third line's length shows where the
		// text was cut.
		assertEquals("10", Harness.value("Select Length(HandleText) From UwNotion Where FlowID = 'test-n8' And LineNo = 3"));
		assertEquals(text.toString(), joined("FlowID = 'test-n8' And LogNo = 2 Order By LineNo"));
	}

	@Test
	public void emptyNoticeIsOneEmptyLine() {
		UwNotionDto notion = new UwNotionDto();
		notion.setFlowID("test-n8");
		assertEquals(1, new BLUwNotionAction().ungroup(notion).size());
	}

	@Test
	public void makerNotionOfFirstNodeReplacesTheFormerOne() throws Exception {
		WfLogDto wfLog = new WfLogDto();
		wfLog.setFlowID("test-n8");
		wfLog.setLogNo(1);
		wfLog.setOperatorName("Maker One");
		DBManager dbManager = Harness.open();
		try {
			new BLUwNotionAction().insertUwNotionByMakeUser(dbManager, wfLog, "T");
			wfLog.setOperatorName("Maker Two");
			new BLUwNotionAction().insertUwNotionByMakeUser(dbManager, wfLog, "T");
		} finally {
			dbManager.close();
		}
		// After the second call only the second maker's note, followed by 提交, is stored for LogNo
		// 1, with the flag T that was passed to the call.
		assertEquals("Maker Two 提交", joined("FlowID = 'test-n8' And LogNo = 1"));
		assertEquals("T", Harness.value("Select Flag From UwNotion Where FlowID = 'test-n8'"));
	}

	private static String joined(String conditions) throws Exception {
		StringBuffer text = new StringBuffer();
		DBManager dbManager = Harness.open();
		try {
			// Lines are appended in the order the conditions ask for, so callers put Order By
			// LineNo where the order matters.
			for (Iterator i = new BLUwNotionAction().findByConditions(dbManager, conditions).iterator(); i.hasNext();) {
				text.append(((UwNotionDto) i.next()).getHandleText());
			}
		} finally {
			dbManager.close();
		}
		return text.toString();
	}
}
