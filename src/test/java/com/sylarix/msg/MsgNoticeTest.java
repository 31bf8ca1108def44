/*
 * Builds the three-node underwriting model 91 for company TMSC000000 and risk TMSR, grades the
 * account undwrtreader at node 2, and seeds proposal TMSPROP1. The test then logs that account
 * into the XMPP server, starts the proposal's task through BLTaskFacade, and waits for a chat
 * message whose body names the proposal and links to the new task. The packet collector exists
 * before the task starts, so a notice sent as soon as the task moves is not lost. cleanUp runs
 * both at the start of setup and after the test, so rows a broken run left are removed before the
 * inserts.
 */
package com.sylarix.msg;

import static org.junit.Assert.assertNotNull;
import static com.sylarix.support.Harness.assertShows;

import com.sylarix.support.Harness;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * With the notices on in the settings (MSG_RUN_FLAG), a proposal handed to underwriting reaches
 * the users graded at its next node through the XMPP server that .ci/xmpp starts (the reader
 * account undwrtreader stands for such a user): model 91, 出单员 1, 核保 2, 审核通过 3.
 */
public class MsgNoticeTest {
	@Before
	public void makeModel() throws Exception {
		cleanUp();
		// Only path 1 carries a condition: it leads from node 1 to node 2 when the PrpTmain row
		// keyed by the proposal number has RiskCode TMSR. That value is stored as a quoted
		// literal, hence the tripled quotes. UwGrade ties undwrtreader to node 2 of model 91
		// through group 9901, whose company, risk and class are the proposal's.
		Harness.sql("Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ValidStatus) Values ('TMSC000000', 'test-company-msg', '0000000000', '1')",
				"Insert Into PrpDclass (ClassCode, ClassName, RiskCategory) Values ('TM', 'test-class-msg', 'Q')",
				"Insert Into PrpDrisk (RiskCode, RiskCName, ClassCode) Values ('TMSR', 'test-risk-msg', 'TM')",
				"Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (91, 'test-model', 'TMS', '1')",
				"Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus) Values (91, 'TMSR', 'TMSC000000', '1')",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (91, 1, '出单员', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (91, 2, '核保', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (91, 3, '审核通过', '1', 0)",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (91, 1, 1, 2, '核保', 1, '1')",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (91, 2, 2, 3, '审核通过', 1, '1')",
				"Insert Into SWfCondition (ModelNo, PathNo, ConditionNo, SerialNo, ValidStatus, ComCode, ConfigType, TableName, BusinessKey, ColumnName,"
						+ " Operator, Value) Values (91, 1, 1, 1, '1', 'TMSC000000', '0', 'PrpTmain', 'proposalno', 'RiskCode', '=', '''TMSR''')",
				"Insert Into UwGroup (GroupNo, GroupDesc, ComCode, RiskCode, ClassCode) Values (9901, 'msg test', 'TMSC000000', 'TMSR', 'TM')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('undwrtreader', 91, 2, 9901)",
				"Insert Into PrpTmain (ProposalNo, RiskCode, ClassCode, ComCode, InsuredName, Currency, SumAmount, SumPremium, StartDate, EndDate,"
						+ " UnderWriteFlag, OthFlag, IsSeeFeeFlag) Values ('TMSPROP1', 'TMSR', 'TM', 'TMSC000000', 'test-insured-msg', 'CNY', 1000, 50,"
						+ " To_Date('2031-01-01', 'YYYY-MM-DD'), To_Date('2031-12-31', 'YYYY-MM-DD'), '9', '000000', '1')");
	}

	@After
	public void cleanUp() throws Exception {
		// The workflow rows are matched by flow IDs beginning with the company code, and WfPackage
		// by the proposal number inside DetailContent. These patterns are how the rows created by
		// starting the task get removed.
		Harness.sql("Delete From PrpDcompany Where ComCode = 'TMSC000000'", "Delete From PrpDclass Where ClassCode = 'TM'", "Delete From PrpDrisk Where RiskCode = 'TMSR'",
				"Delete From SWfModelMain Where ModelNo = 91", "Delete From SWfModelUse Where ModelNo = 91", "Delete From SWfNode Where ModelNo = 91",
				"Delete From SWfPath Where ModelNo = 91", "Delete From SWfCondition Where ModelNo = 91", "Delete From UwGroup Where GroupNo = 9901",
				"Delete From UwGrade Where GroupNo = 9901", "Delete From PrpTmain Where ProposalNo = 'TMSPROP1'",
				"Delete From UwNotion Where FlowID Like 'TMSC000000%'", "Delete From WfFlowMain Where FlowID Like 'TMSC000000%'",
				"Delete From WfPackage Where DetailContent Like '%TMSPROP1%'", "Delete From WfLog Where FlowID Like 'TMSC000000%'", "Delete From WflogStore Where FlowID Like 'TMSC000000%'");
	}

	@Test
	public void noticeReachesTheUsersOfTheNextNode() throws Exception {
		ConnectionConfiguration configuration = new ConnectionConfiguration("127.0.0.1", 5222, "localhost");
		// With security disabled, the connection makes no TLS negotiation with the local server.
		configuration.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection reader = new XMPPConnection(configuration);
		try {
			reader.connect();
			// The third argument, "test", is the XMPP resource of this session.
			reader.login("undwrtreader", "readpass", "test");
			// Only Message packets are collected, so presence or IQ packets the server sends after
			// login cannot satisfy nextResult.
			PacketCollector inbox = reader.createPacketCollector(new PacketTypeFilter(Message.class));
			// the proposal system hands the proposal over: its task waits at node 2
			String flowID = new BLTaskFacade().start("TMS", "T", "TMSPROP1", "TMSR", "TM", "TMSC000000", "TMSC000000", "admin", "admin", "admin", "");

			// Waits up to 10000 ms and yields null on timeout, which the next assertion turns into
			// a readable failure.
			Message notice = (Message) inbox.nextResult(10000);
			assertNotNull("no notice arrived", notice);
			assertShows(notice.getBody(), "T业务TMSPROP1");
			// The link must carry the flow ID just returned and log number 2, the entry of the
			// task now waiting at node 2.
			assertShows(notice.getBody(), "/undwrt/CommonCheckTask.do?iFlowID=" + flowID + "&iLogNo=2&");
		} finally {
			// Disconnecting in finally ends the session even when an assertion or the login fails.
			reader.disconnect();
		}
	}
}
