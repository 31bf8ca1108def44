package com.sylarix.undwrt.ui.control.action;

import com.sylarix.sysframework.common.datatype.DateTime;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 查询条件组织: turns the query fields of a screen into the where part of a query. A field X is
 * given by the request parameter X (the value) and XTag (the comparison: =, <>, >, >=, <, <=, or
 * * for "contains"; empty means =). Data types: "0" text, "1" number, "2" date (yyyy-MM-dd).
 * Every condition comes as " AND column tag value", or "" when the value is empty.
 */
public class UIQueryAction {

	private static final List OPERATORS = Arrays.asList(new String[] { "=", "<>", ">", ">=", "<", "<=" });

	/**
	 * 获取用户选取的条件符
	 */
	public String[] getTags(HttpServletRequest request, String[] parameters) {
		String[] tags = new String[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			tags[i] = trim(request.getParameter(parameters[i] + "Tag"));
		}
		return tags;
	}

	/**
	 * 获取用户输入的值
	 */
	public String[] getValues(HttpServletRequest request, String[] parameters) {
		String[] values = new String[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			values[i] = trim(request.getParameter(parameters[i]));
		}
		return values;
	}

	/**
	 * 组织查询条件: " 1=1" followed by the condition of each field that has a value, on the
	 * column columns[i] (or the field's own name where columns or its entry is null), by its data type.
	 */
	public String getConditions(HttpServletRequest request, String[] parameters, String[] datatypes,
			String[] tags, String[] values, String[] columns) {
		StringBuffer conditions = new StringBuffer(" 1=1");
		for (int i = 0; i < parameters.length; i++) {
			String column = columns == null || columns[i] == null ? parameters[i] : columns[i];
			if ("1".equals(datatypes[i])) {
				conditions.append(getNumberConditions(column, tags[i], values[i]));
			} else if ("2".equals(datatypes[i])) {
				conditions.append(getDateCharConditions(column, tags[i], values[i]));
			} else {
				conditions.append(getCharConditions(column, tags[i], values[i]));
			}
		}
		return conditions.toString();
	}

	/**
	 * 字符型条件, e.g. (" businessNo", "*", "T01") gives " AND businessNo LIKE '%T01%'".
	 */
	public String getCharConditions(String column, String tag, String value) {
		value = trim(value);
		if (value.length() == 0) {
			return "";
		}
		String literal = value.replaceAll("'", "''");
		if ("*".equals(trim(tag))) {
			return " AND " + column.trim() + " LIKE '%" + literal + "%'";
		}
		return " AND " + column.trim() + " " + operator(tag) + " '" + literal + "'";
	}

	/**
	 * 日期型条件, e.g. ("flowInTime", ">=", "2024-05-01") gives
	 * " AND flowInTime >= to_date('2024-05-01','yyyy-mm-dd')".
	 */
	public String getDateCharConditions(String column, String tag, String value) {
		value = trim(value);
		if (value.length() == 0) {
			return "";
		}
		String date = new DateTime(value).toString(DateTime.YEAR_TO_DAY);
		return " AND " + column.trim() + " " + operator(tag) + " to_date('" + date + "','yyyy-mm-dd')";
	}

	/**
	 * 两个时间相差的小时数 (whole hours from start to end; the times as "yyyy-MM-dd[ HH:mm:ss]").
	 */
	public int intervalHour(String startTime, String endTime) {
		long millis = new DateTime(endTime).getTime() - new DateTime(startTime).getTime();
		return (int) (millis / (60 * 60 * 1000L));
	}

	private String getNumberConditions(String column, String tag, String value) {
		value = trim(value);
		if (value.length() == 0) {
			return "";
		}
		return " AND " + column.trim() + " " + operator(tag) + " " + new BigDecimal(value).toPlainString();
	}

	private static String operator(String tag) {
		tag = trim(tag);
		return OPERATORS.contains(tag) ? tag : "=";
	}

	private static String trim(String text) {
		return text == null ? "" : text.trim();
	}
}
