/*
 * Holds a blacklist number and, when executed, calls delete by reflection on a new instance of the
 * blacklist facade, returning whatever that call returns.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwBlackListDeleteCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwBlackListDeleteCommand(int blacklistNo ) throws Exception{
		  params=new Object[]{new Integer(blacklistNo)};
		  // int.class rather than Integer.class lets getMethod find a delete(int) signature, and
		  // invoke unboxes the Integer stored in params.
		  paramTypes=new Class[]{int.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwBlackListFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("delete",paramTypes);
		  return method.invoke(object,params);
      }
 }
