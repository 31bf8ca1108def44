/*
 * Packages a condition query as a command: the constructor records the arguments and their types.
 * executeCommand later passes them by reflection to findByConditions on a new BLUwNotionHisFacade
 * instance.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Title: UwNotionHisFindByConditionsCommand.java</p>
 * <p>Description: UwNotionHisFindByConditionsCommand类</p>
 */
public class UwNotionHisFindByConditionsCommand extends BaseCommand {
	private Object[] params;
	private Class[] paramTypes;
	
	/**
	* 构造函数
	* @param conditions String
	* @param pageNo int
	* @param rowsPerPage int
	*/
	public UwNotionHisFindByConditionsCommand(String conditions,
		int pageNo, int rowsPerPage) throws Exception {
		
		super();
		
		params = new Object[] {conditions,
			new Integer(pageNo), new Integer(rowsPerPage)
		};
		// The types are int.class, not Integer.class, so getMethod matches a
		// findByConditions(String, int, int) overload, and invoke unboxes the Integer values.
		paramTypes = new Class[] {String.class,
		int.class, int.class
		};
	}
	
	/**
	* 构造函数
	* @param conditions String
	*/
	public UwNotionHisFindByConditionsCommand(String conditions) throws Exception {
		super();
		
		params = new Object[] {conditions
		};
		paramTypes = new Class[] {String.class
		};
	}
	
	public Object executeCommand() throws Exception {
		Class blClass = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionHisFacade");
		Object blObject = blClass.newInstance();
		// Throws NoSuchMethodException if the facade has no public overload matching paramTypes;
		// an exception thrown by the call itself arrives wrapped in InvocationTargetException.
		Method method = blClass.getMethod("findByConditions", paramTypes);
		
		return method.invoke(blObject, params);
	}
}
