/*
 * Receives packets from a Smack connection, casts each one to Message and logs its sender,
 * recipient and body at info level.
 */
package com.sylarix.msg.send;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class Listener implements PacketListener{

	private static final Log logger = LogFactory.getLog(PacketListener.class);
	
	public void processPacket(Packet pak) {
		// A packet that is not a Message throws ClassCastException here.
		Message msg = (Message)pak;
		logger.info("from:"+msg.getFrom()+"    to:"+msg.getTo()+"\nmsg:"+msg.getBody());
		
		
	}

}
