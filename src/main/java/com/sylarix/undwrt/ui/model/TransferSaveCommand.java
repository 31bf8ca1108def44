/*
 * Defers a save of four collections to the transfer business facade: the constructor packs the
 * arguments, and executeCommand later loads the facade by class name and calls its save method by
 * reflection.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class TransferSaveCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public TransferSaveCommand(java.util.Collection wfFlowMainHisDtoList,java.util.Collection wfLogHisDtoList,java.util.Collection wfPackageHisDtoList,java.util.Collection uwNotionDtoList ) throws Exception{
		  params=new Object[]{wfFlowMainHisDtoList,wfLogHisDtoList,wfPackageHisDtoList,uwNotionDtoList};
		  // These four Collection types must match save's declared parameters exactly and in this
		  // order, or getMethod throws NoSuchMethodException.
		  paramTypes=new Class[]{java.util.Collection.class,java.util.Collection.class,java.util.Collection.class,java.util.Collection.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLTransferFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("save",paramTypes);
		  // Exceptions thrown inside save arrive wrapped in InvocationTargetException.
		  return method.invoke(object,params);
      }
 }
