/*
 * Sends a conditions string to the group facade's getGroupNo method by reflection and returns its
 * result as an Object.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGroupGetGroupNoCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGroupGetGroupNoCommand(java.lang.String conditions ) throws Exception{
		  params=new Object[]{conditions};
		  paramTypes=new Class[]{java.lang.String.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGroupFacade");
      	      Object object=objectClass.newInstance();
		  // getGroupNo's return type is not fixed here, and invoke returns a primitive result in
		  // boxed form.
		  Method method=objectClass.getMethod("getGroupNo",paramTypes);
		  return method.invoke(object,params);
      }
 }
