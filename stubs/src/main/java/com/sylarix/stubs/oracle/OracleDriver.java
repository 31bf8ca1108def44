// Stands in for the Oracle server (an outside server that can't be had): a JDBC driver that hands
// every statement on to the MariaDB driver, first rewriting the three forms that MariaDB refuses and INSTR(a, b, 1, 1).
package com.sylarix.stubs.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The driver of the data sources in SysConstConfig.xml: "jdbc:oracle-stand-in:mariadb://..." opens
 * "jdbc:mariadb://..." through the MariaDB driver. The connection and its statements pass every call
 * on; the SQL that they are given (Statement's executeQuery, executeUpdate, execute and addBatch,
 * the connection's prepareStatement and prepareCall) goes through OracleSql.rewrite first.
 * DriverManager finds it through META-INF/services/java.sql.Driver.
 */
public class OracleDriver implements Driver {
	static final String PREFIX = "jdbc:oracle-stand-in:";
	private static final Driver MARIADB = new org.mariadb.jdbc.Driver();
	private static final List SQL_METHODS = Arrays.asList(new String[] { "executeQuery", "executeUpdate",
			"executeLargeUpdate", "execute", "addBatch", "prepareStatement", "prepareCall", "nativeSQL" });

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		return (Connection) passOn(Connection.class, MARIADB.connect("jdbc:" + url.substring(PREFIX.length()), info));
	}

	/** A proxy of the target that rewrites the SQL handed to it; a statement that it creates is one too. */
	private static Object passOn(Class type, final Object target) {
		// The proxy implements only the one interface, so casting to Oracle's own connection or
		// statement classes fails here, unlike with Oracle's driver.
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (args != null && args.length > 0 && args[0] instanceof String && SQL_METHODS.contains(method.getName())) {
					args[0] = OracleSql.rewrite((String) args[0]);
				}
				try {
					Object result = method.invoke(target, args);
					return "createStatement".equals(method.getName()) ? passOn(Statement.class, result) : result;
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		});
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return MARIADB.getPropertyInfo("jdbc:" + url.substring(PREFIX.length()), info);
	}

	/**
	 * Reports the MariaDB driver's version numbers, not Oracle's.
	 */
	public int getMajorVersion() {
		return MARIADB.getMajorVersion();
	}

	public int getMinorVersion() {
		return MARIADB.getMinorVersion();
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
