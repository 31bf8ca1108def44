/*
 * Handles a multipart upload of attachments for one business number. dealUploadTask configures the
 * parser, checks and sets the per-business directory with setNewPath, parses the request into
 * fileItemList, then inserts one combined list of material records for that number.
 * getMaterialList writes newly sent files of the field fileUploadField under repository with
 * time-based names. getFileList re-adds the attachments the page sends back, reloaded from storage
 * by business number and system file name. The instance fields carry state between these steps, so
 * setNewPath and parsing must run before either list method.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.dto.domain.UwMaterialDto;
import com.sylarix.undwrt.ui.model.UwMaterialFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.UwMaterialFindByPrimaryKeyCommand;
import com.sylarix.undwrt.ui.model.UwMaterialInsertAllCommand;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: UIUplaodAction
 * </p>
 * <p>
 * Description: web control UIUplaod
 * </p>
 *
 */
public class UIUploadAction {
	// 声明对象logger
	private static final Log logger = LogFactory
			.getLog(UIUploadAction.class);

	/**
	 * Set by dealUploadTask from the request's content type; when false, getMaterialList writes
	 * nothing and returns an empty list.
	 */
	private boolean isMultipart;

	// 文件集合
	private List fileItemList;

	/**
	 * Directory that getUniqueFile checks and writes into; it must be set from setNewPath's
	 * checked path before any file is saved.
	 */
	private File repository;

	// 上传文件保存目录
	private String appPath;

	// 时间
	private DateTime date = new DateTime(new Date());

	/**
	 * 提交
	 *
	 * @param req
	 *            HttpServletRequest
	 * @throws Exception
	 * @throws SQLException
	 */
	public void dealUploadTask(HttpServletRequest req) throws SQLException,
			Exception {
		// With false no new session is created, so the operator code and name passed to
		// getMaterialList come from an existing session.
		HttpSession session = req.getSession(false);
		Collection materialList = new ArrayList();
		try {
			// The parser rejects requests over 200 MB, and items above 8192 bytes are buffered in
			// the system temp directory until written.
			DiskFileUpload fu = new DiskFileUpload();
			// 设置上传文件大小
			fu.setSizeMax(200 * 1024 * 1024);
			// 设置上传文件内容缓存大小
			fu.setSizeThreshold(8192);
			// 获取临时目录
			fu.setRepositoryPath(System.getProperty("java.io.tmpdir"));

			this.isMultipart = FileUpload.isMultipartContent(req);

			// 获取业务单号
			String businessNo = req.getParameter("businessNo");
			// 获取工作流号
			String flowID = req.getParameter("flowID");
			// 获取报文主键
			String packageID = req.getParameter("packageID");
			
			// 设置上传文件保存路径及保存路径目录
			setNewPath(businessNo);
			// setNewPath must run first: it sets appPath to the upload root plus the business
			// number, and throws if that number resolves outside the root.
			this.repository = new File(appPath);

			// 获取文件集合
			this.fileItemList = fu.parseRequest(req);

			// 获取新增上传文件信息
			materialList = getMaterialList("fileUploadField", businessNo,
					flowID, packageID,
					(String) session.getAttribute("myUserCode"),
					(String) session.getAttribute("myUserName"));

			// 获取原有上传文件信息
			materialList = getFileList(materialList, businessNo, flowID,
					packageID);

			// 新增上传文件
			UwMaterialInsertAllCommand uwMaterialInsertAllCommand = new UwMaterialInsertAllCommand(
					materialList, businessNo);
			uwMaterialInsertAllCommand.execute();
		} catch (SQLException se) {
			// Errors are logged and rethrown unchanged, so the caller still sees the original
			// SQLException or other exception type.
			logger.error(
					"dealUploadTask(HttpServletRequest)", se);
			throw se;
		} catch (Exception e) {
			logger.error(
					"dealUploadTask(HttpServletRequest)", e);
			throw e;
		}
	}

	/**
	 * 获取新上传文件信息
	 *
	 * @param filedName
	 *            String
	 * @param businessNo
	 *            String
	 * @param flowID
	 *            String
	 * @param packageID
	 *            String
	 * @param userCode
	 *            String
	 * @param userName
	 *            String
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getMaterialList(String filedName, String businessNo,
			String flowID, String packageID, String userCode, String userName)
			throws Exception {
		if (this.isMultipart != true) {
			return new ArrayList();
		}
		ArrayList materailList = new ArrayList();
		UwMaterialDto uwMaterialDto = null;
		String value = "";
		Object[] fileItemLists = this.fileItemList.toArray();
		for (int i = 0; i < fileItemLists.length; i++) {
			uwMaterialDto = new UwMaterialDto();

			FileItem item = (FileItem) fileItemLists[i];

			// Only items of the named field count. A form field of that name produces no record,
			// so only real file parts are saved.
			if (item.getFieldName().equals(filedName)) {

				if (item.isFormField()) {
					value = item.getString();
				} else {

					// A file input left empty arrives with an empty name and is skipped without
					// writing.
					if (item.getName().equals("")) {
						value = "";
					} else {
						File file = getUniqueFile(item.getName());

						try {

							// 将文件存盘
							File fileTmp = new File(file.getParent());
							// Only one directory level is created here; the upload root above it
							// is made by setNewPath.
							if (!fileTmp.exists()) {
								fileTmp.mkdir();
							}

							item.write(file);

							// 给实体类赋值
							uwMaterialDto.setBusinessNo(businessNo);
							uwMaterialDto.setFlowID(flowID);
							uwMaterialDto.setPackageID(packageID);
							uwMaterialDto.setSysFileName(file.getName());
							// The stored path is just the business number, relative to the
							// configured root, while fileName keeps the client's name without its
							// client path.
							uwMaterialDto.setFilePath(businessNo);
							uwMaterialDto.setFileName(getShortFileName(item
									.getName()));
							uwMaterialDto
									.setFileType(getFileExt(file.getName()));
							uwMaterialDto.setOperatorCode(userCode);
							uwMaterialDto.setOperatorName(userName);
							uwMaterialDto.setOperateTime(DateTime.current()
									.toString(DateTime.YEAR_TO_SECOND));

							// 将实体类放入集合
							materailList.add(uwMaterialDto);

						} catch (Exception e) {
							logger.error(
									"getMaterialList(String, String, String, String, String, String)",
									e);
							throw e;
						}
					}
				}
			}
		}

		return materailList;
	}

	/**
	 * 判断是否为多部分请求
	 *
	 * @return boolean
	 */
	public boolean isMultipart() {
		return this.isMultipart;
	}

	/**
	 * 以当前时间生成保存目录下不重复的文件
	 *
	 * @param fileName
	 *            String
	 * @return File
	 */
	private synchronized File getUniqueFile(String fileName) {
		// The extension comes from the client name; the base name becomes a 17-digit timestamp
		// (year, month, day, hour, minute, second, three millisecond digits) cut by fixed
		// positions from DateTime's string form.
		String tempFileName = getShortFileName(fileName);
		String sysFileName = "";
		String sysTime = "";
		sysTime = sysTime
				.concat(DateTime.current().toString().substring(0, 4));
		sysTime = sysTime
				.concat(DateTime.current().toString().substring(5, 7));
		sysTime = sysTime
				.concat(DateTime.current().toString().substring(8, 10));
		sysTime = sysTime
				.concat(DateTime.current().toString().substring(11, 13));
		sysTime = sysTime
				.concat(DateTime.current().toString().substring(14, 16));
		sysTime = sysTime
				.concat(DateTime.current().toString().substring(17, 19));
		sysTime = sysTime
				.concat(DateTime.current().toString().substring(20, 23));
		// A client name without an extension gives a name ending in a bare dot, because getFileExt
		// returns an empty string.
		sysFileName = sysTime + "."
				+ getFileExt(tempFileName);

		File file = new File(this.repository, sysFileName);
		// 文件已存在时递增时间尾数直至不重复
		while (file.exists()) {
			// On a clash the digits after the first twelve (seconds and milliseconds) are parsed
			// and incremented, e.g. suffix 12345 becomes 12346, until no file of that name exists.
			Integer i = Integer.valueOf(Integer.parseInt(sysTime.substring(12)) + 1);
			sysTime = sysTime.substring(0, 12);
			sysTime = sysTime.concat(i.toString());
			sysFileName = "";
			sysFileName = sysFileName.concat(sysTime);
			sysFileName = sysFileName + "."
					+ getFileExt(tempFileName);
			file = new File(this.repository, sysFileName);
		}
		return file;
	}

	/**
	 * 获取文件扩展名
	 *
	 * @param fileName
	 *            String
	 * @return String 文件扩展名
	 */

	public String getFileExt(String fileName) {
		String value = new String();
		int start = 0;
		int end = 0;

		if (fileName == null) {
			return null;
		}
		// With no dot, lastIndexOf gives -1, so start is 0 and value is the whole name, but the
		// check below then returns an empty string.
		start = fileName.lastIndexOf('.') + 1;
		end = fileName.length();

		value = fileName.substring(start, end);

		// A leading dot also counts as no extension: a.tar.gz gives gz, while report and .cfg both
		// give an empty string.
		if (fileName.lastIndexOf('.') > 0) {
			return value;
		}

		return "";
	}

	/**
	 * 获取文件名称
	 *
	 * @param fileName
	 *            String
	 * @return String
	 */
	private static String getShortFileName(String fileName) {

		String shortFileName = "";
		// A backslash is searched first and a slash only when none is present, so C:\docs\a.pdf
		// and dir/a.pdf both give a.pdf.
		int pos = fileName.lastIndexOf('\\');
		if (pos == -1) {
			pos = fileName.lastIndexOf('/');
		}
		if (pos > -1) {
			shortFileName = fileName.substring(pos + 1);
		} else {
			shortFileName = fileName;
		}
		return shortFileName;
	}

	/**
	 * 设置上传文件保存路径
	 *
	 * @param businessNo
	 *            String
	 * @throws Exception
	 */
	public void setNewPath(String businessNo) throws Exception {
		this.date = new DateTime(new Date());
		String sign = "/";
		// 从系统配置文件中读取文件存放路径
		appPath = AppConfig.get("sysconst.UPLOAD_PATH");

		// 创建上传根目录
		File fileMkdir = new File(appPath);
		// mkdir creates only the last level and its result is ignored, so an existing root is
		// accepted.
		fileMkdir.mkdir();

		// Canonical paths resolve . and .. segments, so a business number like ../other maps
		// outside the root and is refused below.
		String basePath = fileMkdir.getCanonicalPath();
		String targetPath = new File(appPath + sign + businessNo)
				.getCanonicalPath();
		// Comparing against base plus separator keeps a sibling directory whose name merely starts
		// with the root's name from passing; an empty number equals the root and is accepted.
		if (!targetPath.equals(basePath)
				&& !targetPath.startsWith(basePath + File.separator)) {
			throw new Exception("业务单号无效: " + businessNo);
		}

		appPath = appPath + sign + businessNo;
	}
	
	/**
	 * 根据条件查找附件信息
	 * 
	 * @param conditions
	 *            String
	 * @return Collection
	 * @throws Exception
	 */
	public Collection UwMaterialFindByConditions(String conditions)
			throws Exception {
		UwMaterialFindByConditionsCommand uwMaterialFindByConditionsCommand = new UwMaterialFindByConditionsCommand(
				conditions);
		// The command's result is cast to ArrayList, so any other collection type fails here with
		// ClassCastException.
		return (ArrayList) uwMaterialFindByConditionsCommand.execute();
	}

	/**
	 * 获取与参数名称匹配的所有参数值
	 *
	 * @param name
	 *            String
	 * @param fileItems
	 *            List
	 * @return String[]
	 * @throws Exception
	 */
	public String[] getParameterValues(String name, List fileItems)
			throws Exception {
		// Values keep request order and every matching item adds one entry, including an empty
		// string for a file input without a file, so arrays for different names line up by
		// position.
		ArrayList values = new ArrayList();
		Iterator iterator = fileItems.iterator();
		String value = "";
		while (iterator.hasNext()) {
			FileItem item = (FileItem) iterator.next();
			if (item.getFieldName().equals(name)) {
				if (item.isFormField()) {
					value = item.getString();
					values.add(value);
				} else {
					if (item.getName().equals("")) {
						value = "";
					} else {
						value = getShortFileName(item.getName());
					}
					values.add(value);
				}
			}
		}
		String[] retValues = new String[values.size()];
		values.toArray(retValues);
		return retValues;
	}

	/**
	 * 获取原有上传文件信息
	 *
	 * @param materialList
	 *            Collection
	 * @param businessNo
	 *            String
	 * @param flowID
	 *            String
	 * @param packageID
	 *            String
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getFileList(Collection materialList,
			String businessNo, String flowID, String packageID)
			throws Exception {
		// A null list is replaced; otherwise the caller's own collection receives the added
		// records and is returned.
		if (materialList == null) {
			materialList = new ArrayList();
		}
		// 定义实体类对象
		UwMaterialDto uwMaterialDto = null;

		// 获取上传文件相关信息集合
		String[] fileName = getParameterValues("uploadFileName",
				this.fileItemList);
		// The i-th uploadFileName pairs with the i-th sysFileName, so the page must send at least
		// as many sysFileName values as uploadFileName values.
		String[] sysFileName = getParameterValues("sysFileName",
				this.fileItemList);

		// 初始化实体类对象
		for (int i = 0; i < fileName.length; i++) {
			// 判断文件是否为修改或新增文件
			if (fileName[i] != null && !fileName[i].equals("")) {
				// 页面回传的原有附件按业务号和系统文件名取服务器已存的记录，路径与操作人不取页面的值
				UwMaterialDto storedDto = (UwMaterialDto) new UwMaterialFindByPrimaryKeyCommand(
						businessNo, sysFileName[i]).execute();
				// Names matching no stored record for this business number are dropped rather than
				// inserted.
				if (storedDto == null) {
					continue;
				}

				uwMaterialDto = new UwMaterialDto();

				// Only the business, workflow and package numbers come from this request; every
				// other field is copied from the stored record.
				uwMaterialDto.setBusinessNo(businessNo);
				// 工作流号
				uwMaterialDto.setFlowID(flowID);
				// 报文主表流水号
				uwMaterialDto.setPackageID(packageID);
				// 获取文件名称
				uwMaterialDto.setFileName(storedDto.getFileName());
				// 获取文件路径
				uwMaterialDto.setFilePath(storedDto.getFilePath());
				// 获取文件系统命名
				uwMaterialDto.setSysFileName(storedDto.getSysFileName());
				// 获取文件类型
				uwMaterialDto.setFileType(storedDto.getFileType());
				// 获取操作人编号
				uwMaterialDto.setOperatorCode(storedDto.getOperatorCode());
				// 获取操作人名称
				uwMaterialDto.setOperatorName(storedDto.getOperatorName());
				// 获取操作时间
				uwMaterialDto.setOperateTime(storedDto.getOperateTime());

				// 将实体对象放入集合中
				materialList.add(uwMaterialDto);

			}
		}

		return materialList;
	}

}
