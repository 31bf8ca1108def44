package com.sylarix.msg.send;

import com.sylarix.msg.dto.custom.MsgSenderDto;
import com.sylarix.sysframework.reference.AppConfig;

import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;

/**
 * Sends a notice as chat messages through the XMPP server that the settings name
 * (sysconst.MSG_SERVER_HOST, MSG_SERVER_PORT, MSG_SERVER_DOMAIN), logged on as the sender
 * account of the settings (MSG_SENDER_USER, MSG_SENDER_PASSWORD); each receiver is the user
 * code at the server's domain. Runs on its own thread; a failure is logged.
 */
public class MsgSenderThread extends Thread {
	private static final Log logger = LogFactory.getLog(MsgSenderThread.class);

	private MsgSenderDto msgSenderDto;

	public MsgSenderThread(MsgSenderDto msgSenderDto) {
		this.msgSenderDto = msgSenderDto;
	}

	public void run() {
		XMPPConnection connection = null;
		try {
			String domain = AppConfig.get("sysconst.MSG_SERVER_DOMAIN");
			// Integer.parseInt throws on a missing or non-numeric port. The catch below logs that,
			// and nothing is sent.
			ConnectionConfiguration configuration = new ConnectionConfiguration(
					AppConfig.get("sysconst.MSG_SERVER_HOST"),
					Integer.parseInt(AppConfig.get("sysconst.MSG_SERVER_PORT")), domain);
			// TLS is used when the server offers it. It is not demanded.
			configuration.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
			// There is no automatic reconnect, so a dropped link ends the send.
			configuration.setReconnectionAllowed(false);
			connection = new XMPPConnection(configuration);
			connection.connect();
			connection.login(AppConfig.get("sysconst.MSG_SENDER_USER"),
					AppConfig.get("sysconst.MSG_SENDER_PASSWORD"), "undwrt");
			connection.addPacketListener(new Listener(), new PacketTypeFilter(Message.class));
			// The text is built once and every receiver gets the same text.
			String body = getMessageText();
			// The first failed send ends the loop, and later receivers get nothing. An empty list
			// connects and logs on but sends nothing.
			for (Iterator iterator = msgSenderDto.getRcverUser().iterator(); iterator.hasNext();) {
				Message message = new Message(iterator.next() + "@" + domain, Message.Type.chat);
				message.setBody(body);
				connection.sendPacket(message);
			}
		} catch (Exception e) {
			logger.error("run() - 待办消息发送失败: " + msgSenderDto.getBusinessNo(), e);
		} finally {
			// connection is null only when the failure came before it was created.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * The text of the notice, e.g. "张三(0001)提交了T业务T0001，请处理：/undwrt/CommonCheckTask.do?...".
	 */
	public String getMessageText() {
		return msgSenderDto.getSendUserName() + "(" + msgSenderDto.getSendUserCode() + ")提交了"
				+ msgSenderDto.getBusinessType() + "业务" + msgSenderDto.getBusinessNo() + "，请处理："
				+ msgSenderDto.getTaskLink();
	}
}
