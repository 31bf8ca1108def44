package com.sylarix.msg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sylarix.msg.bl.action.custom.BLMsgAction;
import com.sylarix.support.Harness;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;

/**
 * The notice of a submitted task reaches the users of the next node through the XMPP server
 * that .ci/xmpp starts (the reader account undwrtreader stands for such a user).
 */
public class MsgNoticeTest {
	@Test
	public void noticeReachesTheUsersOfTheNextNode() throws Exception {
		Harness.sql("Delete From UwGrade Where UserCode = 'undwrtreader'", "Delete From UwGroup Where GroupNo = 9901",
				"Insert Into UwGroup (GroupNo, GroupDesc, ComCode, RiskCode, ClassCode) Values (9901, 'msg test', 'T0001', '0501', '05')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('undwrtreader', 91, 2, 9901)");
		ConnectionConfiguration configuration = new ConnectionConfiguration("127.0.0.1", 5222, "localhost");
		configuration.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection reader = new XMPPConnection(configuration);
		DBManager dbManager = Harness.open();
		try {
			reader.connect();
			reader.login("undwrtreader", "readpass", "test");
			PacketCollector inbox = reader.createPacketCollector(new PacketTypeFilter(Message.class));
			WfLogDto next = new WfLogDto();
			next.setFlowID("MSGFLOW1");
			next.setBusinessNo("T0001MSG");
			next.setBusinessType("T");
			next.setComCode("T0001");
			next.setModelNo(91);
			next.setNodeNo(2);
			next.setClassCode("05");
			next.setRiskCode("0501");
			WfLogDto previous = new WfLogDto();
			previous.setOperatorCode("0001");
			previous.setOperatorName("Tester");
			new BLMsgAction().send(dbManager, next, previous, false);

			Message notice = (Message) inbox.nextResult(10000);
			assertNotNull("no notice arrived", notice);
			assertTrue(notice.getBody(), notice.getBody().indexOf("T0001MSG") >= 0);
			assertTrue(notice.getBody(), notice.getBody().indexOf("iFlowID=MSGFLOW1") >= 0);
		} finally {
			reader.disconnect();
			dbManager.close();
			Harness.sql("Delete From UwGrade Where UserCode = 'undwrtreader'", "Delete From UwGroup Where GroupNo = 9901");
		}
	}
}
