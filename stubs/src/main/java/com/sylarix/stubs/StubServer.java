// Starts the stand-ins for the outside servers that can't be had (they are not part of the program).
package com.sylarix.stubs;

import com.sylarix.stubs.bz.BzPlatformServlet;
import com.sylarix.stubs.carplat.CarPlatformServlet;
import com.sylarix.stubs.ciclaim.ClaimPlatformServlet;
import com.sylarix.stubs.claim.ClaimFlowServlet;
import com.sylarix.stubs.ilog.RulesEngineServlet;
import com.sylarix.stubs.newclaim.NewClaimServlet;
import com.sylarix.stubs.xg.XGWebServiceServlet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Serves every stand-in of stubs/ on 127.0.0.1 (port 8090 unless the first argument says
 * otherwise), at the addresses that the settings in SysConstConfig.xml point the program at:
 * /services/* the industry platform's claim services, /ilog the rules engine, /newclaim/* the new
 * claim system, /carplat the car-insurance platform, /xg the XG web service, /claimflow the claim
 * system's receiving servlets, /bz the local compulsory-insurance platform.
 */
public class StubServer {
	/** The database that the outside systems share with underwriting. */
	private static final String DATABASE = "jdbc:mariadb://127.0.0.1:3306/undwrt?user=undwrt&password=undwrt&sessionVariables=sql_mode=ORACLE";

	/** A new connection to the shared database, for a stand-in that keeps its data there. */
	public static Connection database() throws SQLException {
		return DriverManager.getConnection(DATABASE);
	}

	public static Server start(int port) throws Exception {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(ClaimPlatformServlet.class, "/services/*");
		context.addServlet(RulesEngineServlet.class, "/ilog");
		context.addServlet(NewClaimServlet.class, "/newclaim/*");
		context.addServlet(CarPlatformServlet.class, "/carplat");
		context.addServlet(XGWebServiceServlet.class, "/xg");
		context.addServlet(ClaimFlowServlet.class, "/claimflow");
		context.addServlet(BzPlatformServlet.class, "/bz");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).join();
	}
}
