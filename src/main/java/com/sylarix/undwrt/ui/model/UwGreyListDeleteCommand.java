/*
 * Deletes a grey-list entry by its number through a reflective delete call on a new grey-list
 * facade instance.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGreyListDeleteCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGreyListDeleteCommand(int greyListNo ) throws Exception{
		  // The int is boxed here because params is an Object[]; paramTypes still declares
		  // int.class, so the primitive signature is found.
		  params=new Object[]{new Integer(greyListNo)};
		  paramTypes=new Class[]{int.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGreyListFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("delete",paramTypes);
		  return method.invoke(object,params);
      }
 }
