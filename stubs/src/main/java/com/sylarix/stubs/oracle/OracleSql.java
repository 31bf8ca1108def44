// Part of the Oracle server's stand-in (see OracleDriver): turns the three forms of Oracle's SQL that
// MariaDB refuses, and its four-argument INSTR, into SQL that MariaDB runs with the same result.
package com.sylarix.stubs.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Rewrites a statement, each level of parentheses on its own, the innermost first:
 * <ul>
 * <li>UPDATE t a SET (c1, c2) = (SELECT e1, e2 FROM ...) into SET c1 = (SELECT e1 FROM ...), c2 = (SELECT e2 FROM ...);</li>
 * <li>FROM t a [WHERE w] START WITH s CONNECT BY [NOCYCLE] c into FROM (a recursive CTE over t, joined with UNION, so
 * that it stops where a row comes round again) a [WHERE w]. A condition of s or c that names a column of an outer
 * query (which a recursive CTE may not) is carried out of it: the start row's column (s), or the column that every
 * row after the start row shares (c), is compared with it outside;</li>
 * <li>the (+) outer join into LEFT JOIN t ON the conditions that carry t's (+); where the query has one table only
 * (an EXISTS subquery correlated on it) the (+) is dropped;</li>
 * <li>instr(a, b, 1, 1) (from the first character, the first occurrence) into instr(a, b).</li>
 * </ul>
 * A statement without these forms comes back as it was.
 */
public class OracleSql {
	private static final Pattern FORMS = Pattern.compile("\\(\\s*\\+\\s*\\)|connect\\s+by|\\)\\s*=\\s*\\(\\s*select|instr\\s*\\(", Pattern.CASE_INSENSITIVE);
	private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][\\w$#]*(\\.[A-Za-z_][\\w$#]*)?");
	private static final List<String> KEYWORDS = Arrays.asList("and", "or", "not", "null", "is", "in", "like", "between",
			"prior", "exists", "select", "from", "where");

	public static String rewrite(String sql) {
		return FORMS.matcher(sql).find() ? level(sql) : sql;
	}

	private static String level(String text) {
		List<String> t = tokens(text);
		for (int i = 0; i < t.size(); i++) {
			String token = t.get(i);
			if (group(token)) {
				int open = token.indexOf('('), close = token.lastIndexOf(')');
				t.set(i, token.substring(0, open + 1) + level(token.substring(open + 1, close)) + token.substring(close));
				if (i > 0 && is(t.get(i - 1), "instr")) {
					t.set(i, instr(t.get(i)));
				}
			}
		}
		if (!t.isEmpty() && is(t.get(0), "update")) {
			t = setTuples(t);
		}
		List<String> out = new ArrayList<String>();
		int from = 0;
		for (int i = 0; i <= t.size(); i++) {
			if (i == t.size() || is(t.get(i), "union", "minus", "intersect")) {
				out.addAll(outerJoins(hierarchy(new ArrayList<String>(t.subList(from, i)))));
				if (i < t.size()) {
					out.add(t.get(i));
				}
				from = i + 1;
			}
		}
		return join(out);
	}

	/** The arguments (a, b, 1, 1) of instr as (a, b); any others as they were. */
	private static String instr(String group) {
		List<List<String>> args = split(tokens(inner(group)), ",");
		if (args.size() != 4 || !is(join(args.get(2)), "1") || !is(join(args.get(3)), "1")) {
			return group;
		}
		return group.substring(0, group.indexOf('(') + 1) + join(args.get(0)) + "," + join(args.get(1)) + group.substring(group.lastIndexOf(')'));
	}

	/** SET (c1, c2) = (SELECT e1, e2 FROM ...): one c = (SELECT e FROM ...) per column. */
	private static List<String> setTuples(List<String> t) {
		int set = find(t, 0, "set");
		int where = find(t, set + 1, "where");
		where = where < 0 ? t.size() : where;
		List<String> out = new ArrayList<String>(t.subList(0, set + 1));
		List<List<String>> items = split(t.subList(set + 1, where), ",");
		boolean changed = false;
		for (int i = 0; i < items.size(); i++) {
			List<String> item = items.get(i);
			out.add(i == 0 ? "" : ",");
			if (item.size() != 3 || !group(item.get(0)) || !is(item.get(1), "=") || !group(item.get(2))) {
				out.addAll(item);
				continue;
			}
			changed = true;
			List<List<String>> columns = split(tokens(inner(item.get(0))), ",");
			List<String> select = tokens(inner(item.get(2)));
			int from = find(select, 0, "from");
			List<List<String>> values = split(select.subList(1, from), ",");
			String rest = join(select.subList(from, select.size())).trim();
			for (int k = 0; k < columns.size(); k++) {
				out.add((k == 0 ? " " : ", ") + join(columns.get(k)).trim() + " = (select " + join(values.get(k)).trim() + " " + rest + ")");
			}
		}
		out.addAll(t.subList(where, t.size()));
		return changed ? out : t;
	}

	/** FROM t a [WHERE w] START WITH s CONNECT BY [NOCYCLE] c (in either order): a recursive CTE. */
	private static List<String> hierarchy(List<String> seg) {
		int start = find(seg, 0, "start"), connect = find(seg, 0, "connect");
		if (start < 0 || connect < 0 || !is(seg.get(start + 1), "with") || !is(seg.get(connect + 1), "by")) {
			return seg;
		}
		int first = Math.min(start, connect), last = Math.max(start, connect);
		int from = find(seg, 0, "from"), where = find(seg, from, "where");
		where = where < 0 || where > first ? first : where;
		int end = find(seg, last, "order", "group");
		end = end < 0 ? seg.size() : end;
		List<String> table = seg.subList(from + 1, where);
		String name = table.get(0).trim(), alias = table.get(table.size() - 1).trim();
		int connectFrom = connect + 2 + (is(seg.get(connect + 2), "nocycle") ? 1 : 0);
		List<String> startWith = seg.subList(start + 2, start < connect ? connect : end);
		List<String> connectBy = seg.subList(connectFrom, connect < start ? start : end);

		// The CTE yields no LEVEL column, unlike Oracle. An outer SELECT * also returns the added
		// start, path and step_ columns, which Oracle's result doesn't have.
		String anchor = " select " + alias + ".*", recursive = " union select row_.*";
		List<String> anchorWhere = new ArrayList<String>(), recursiveWhere = new ArrayList<String>(), outerWhere = new ArrayList<String>();
		int carried = 0;
		for (List<String> term : split(startWith, "and")) {
			if (!outer(term, name, alias)) {
				anchorWhere.add(join(term));
				continue;
			}
			String[] sides = sides(term, name, alias);
			carried++;
			anchor += ", " + alias + "." + sides[0] + " start" + carried + "_";
			recursive += ", hierarchy_.start" + carried + "_";
			outerWhere.add(alias + ".start" + carried + "_ = " + sides[1]);
		}
		boolean paths = false;
		for (List<String> term : split(connectBy, "and")) {
			if (!outer(term, name, alias)) {
				recursiveWhere.add(requalify(term, name, alias));
				continue;
			}
			String[] sides = sides(term, name, alias);
			carried++;
			paths = true;
			anchor += ", " + alias + "." + sides[0] + " path" + carried + "_";
			recursive += ", row_." + sides[0];
			recursiveWhere.add("(hierarchy_.step_ = 0 or hierarchy_.path" + carried + "_ = row_." + sides[0] + ")");
			outerWhere.add("(" + alias + ".step_ = 0 or " + alias + ".path" + carried + "_ = " + sides[1] + ")");
		}
		if (paths) {
			anchor += ", 0 step_";
			recursive += ", 1";
		}
		List<String> out = new ArrayList<String>(seg.subList(0, from + 1));
		out.add(" (with recursive hierarchy_ as (" + anchor + " from " + name + " " + alias
				+ (anchorWhere.isEmpty() ? "" : " where " + and(anchorWhere)) + recursive + " from hierarchy_, " + name + " row_ where "
				+ and(recursiveWhere) + ") select * from hierarchy_) " + alias);
		if (where < first) {
			String condition = join(seg.subList(where + 1, first)).trim();
			outerWhere.add(outerWhere.isEmpty() ? condition : "(" + condition + ")");
		}
		if (!outerWhere.isEmpty()) {
			out.add(" where " + and(outerWhere));
		}
		out.add(" ");
		out.addAll(seg.subList(end, seg.size()));
		return out;
	}

	/** The own column (without qualifier) and the outer expression of "own = outer" or "outer = own". */
	private static String[] sides(List<String> term, String name, String alias) {
		int eq = find(term, 0, "=");
		List<String> left = term.subList(0, eq), right = term.subList(eq + 1, term.size());
		boolean ownLeft = !outer(left, name, alias);
		return new String[] { column(join(ownLeft ? left : right).trim()), join(ownLeft ? right : left).trim() };
	}

	/** A CONNECT BY condition with PRIOR's columns read from the rows found so far, the others from the next row. */
	private static String requalify(List<String> term, String name, String alias) {
		StringBuffer out = new StringBuffer();
		boolean prior = false;
		for (int i = 0; i < term.size(); i++) {
			String token = term.get(i);
			if (is(token, "prior")) {
				prior = true;
			} else if (identifier(term, i) && !outer(term.subList(i, i + 1), name, alias)) {
				out.append(token.substring(0, token.indexOf(token.trim()))).append(prior ? "hierarchy_." : "row_.").append(column(token.trim()));
				prior = false;
			} else {
				out.append(token);
			}
		}
		return out.toString();
	}

	/** Whether the tokens name a column qualified by another table than this one. */
	private static boolean outer(List<String> tokens, String name, String alias) {
		for (int i = 0; i < tokens.size(); i++) {
			String token = tokens.get(i).trim();
			int dot = token.indexOf('.');
			if (identifier(tokens, i) && dot > 0 && !token.substring(0, dot).equalsIgnoreCase(alias)
					&& !token.substring(0, dot).equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/** Whether token i names a column: a name that is no keyword and no function. */
	private static boolean identifier(List<String> tokens, int i) {
		String token = tokens.get(i).trim();
		return IDENTIFIER.matcher(token).matches() && !KEYWORDS.contains(token.toLowerCase())
				&& !(i + 1 < tokens.size() && tokens.get(i + 1).startsWith("("));
	}

	private static String column(String name) {
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/** FROM a, b WHERE a.x = b.x(+) AND ...: FROM a LEFT JOIN b ON a.x = b.x WHERE ... */
	private static List<String> outerJoins(List<String> seg) {
		if (find(seg, 0, "(+)") < 0) {
			return seg;
		}
		int from = find(seg, 0, "from"), where = find(seg, from, "where");
		int end = find(seg, where, "group", "order", "having");
		end = end < 0 ? seg.size() : end;
		List<List<String>> tables = split(seg.subList(from + 1, where), ",");
		List<String> out = new ArrayList<String>();
		if (tables.size() == 1) {
			for (String token : seg) {
				if (!is(token, "(+)")) {
					out.add(token);
				}
			}
			return out;
		}
		Map<String, List<String>> on = new LinkedHashMap<String, List<String>>();
		for (List<String> table : tables) {
			on.put(table.get(table.size() - 1).trim().toLowerCase(), new ArrayList<String>());
		}
		List<String> rest = new ArrayList<String>();
		for (List<String> condition : split(seg.subList(where + 1, end), "and")) {
			int mark = find(condition, 0, "(+)");
			String name = mark > 0 ? condition.get(mark - 1).trim() : "";
			String alias = name.substring(0, Math.max(name.lastIndexOf('.'), 0)).toLowerCase();
			List<String> kept = new ArrayList<String>(condition);
			if (mark >= 0) {
				kept.remove(mark);
			}
			(mark > 0 && on.containsKey(alias) ? on.get(alias) : rest).add(join(kept));
		}
		out.addAll(seg.subList(0, from + 1));
		String joins = "";
		for (List<String> table : tables) {
			String alias = table.get(table.size() - 1).trim().toLowerCase();
			if (!on.get(alias).isEmpty()) {
				joins += " left join " + join(table).trim() + " on " + and(on.get(alias));
			} else {
				out.add((out.size() == from + 1 ? " " : " cross join ") + join(table).trim());
			}
		}
		out.add(joins);
		if (!rest.isEmpty()) {
			out.add(" where " + and(rest));
		}
		out.add(" ");
		out.addAll(seg.subList(end, seg.size()));
		return out;
	}

	/**
	 * The tokens of the text, each with the blanks before it (the last one also with those after it): a
	 * quoted text, a name, a run of operator signs, another sign, or a group in parentheses, which is one
	 * token ("(+)" among them).
	 */
	private static List<String> tokens(String text) {
		List<String> tokens = new ArrayList<String>();
		int n = text.length();
		for (int i = 0; i < n;) {
			int start = i;
			while (i < n && Character.isWhitespace(text.charAt(i))) {
				i++;
			}
			if (i == n) {
				if (tokens.isEmpty()) {
					tokens.add(text.substring(start));
				} else {
					tokens.set(tokens.size() - 1, tokens.get(tokens.size() - 1) + text.substring(start));
				}
				break;
			}
			char c = text.charAt(i);
			if (c == '\'' || c == '"') {
				i = quoted(text, i);
			} else if (c == '(') {
				i = close(text, i) + 1;
			} else if (name(c)) {
				while (i < n && name(text.charAt(i))) {
					i++;
				}
			} else if ("<>=!|".indexOf(c) >= 0) {
				while (i < n && "<>=!|".indexOf(text.charAt(i)) >= 0) {
					i++;
				}
			} else {
				i++;
			}
			tokens.add(text.substring(start, i));
		}
		return tokens;
	}

	private static boolean name(char c) {
		return Character.isLetterOrDigit(c) || "_$#.".indexOf(c) >= 0;
	}

	/** The end of the quoted text that starts at i (a doubled quote stays inside). */
	private static int quoted(String text, int i) {
		char quote = text.charAt(i);
		for (int j = i + 1; j < text.length(); j++) {
			if (text.charAt(j) == quote) {
				if (j + 1 < text.length() && text.charAt(j + 1) == quote) {
					j++;
				} else {
					return j + 1;
				}
			}
		}
		return text.length();
	}

	/** The parenthesis that closes the one at i (the end of the text if none does). */
	private static int close(String text, int i) {
		int depth = 0;
		for (int j = i; j < text.length(); j++) {
			char c = text.charAt(j);
			if (c == '\'' || c == '"') {
				j = quoted(text, j) - 1;
			} else if (c == '(') {
				depth++;
			} else if (c == ')' && --depth == 0) {
				return j;
			}
		}
		return text.length() - 1;
	}

	private static boolean group(String token) {
		String t = token.trim();
		return t.startsWith("(") && t.endsWith(")") && !is(t, "(+)");
	}

	private static String inner(String group) {
		return group.substring(group.indexOf('(') + 1, group.lastIndexOf(')'));
	}

	/** Whether the token is one of the words (case and blanks aside; "( + )" is "(+)"). */
	private static boolean is(String token, String... words) {
		String t = token.trim();
		if (t.startsWith("(") && t.length() < 8) {
			t = t.replaceAll("\\s", "");
		}
		for (String word : words) {
			if (t.equalsIgnoreCase(word)) {
				return true;
			}
		}
		return false;
	}

	private static int find(List<String> tokens, int from, String... words) {
		for (int i = Math.max(from, 0); i < tokens.size(); i++) {
			if (is(tokens.get(i), words)) {
				return i;
			}
		}
		return -1;
	}

	/** The runs of tokens between the separators, which are left out. */
	private static List<List<String>> split(List<String> tokens, String separator) {
		List<List<String>> parts = new ArrayList<List<String>>();
		List<String> part = new ArrayList<String>();
		for (String token : tokens) {
			if (is(token, separator)) {
				parts.add(part);
				part = new ArrayList<String>();
			} else {
				part.add(token);
			}
		}
		parts.add(part);
		return parts;
	}

	private static String join(List<String> tokens) {
		StringBuffer text = new StringBuffer();
		for (String token : tokens) {
			text.append(token);
		}
		return text.toString();
	}

	private static String and(List<String> conditions) {
		StringBuffer text = new StringBuffer();
		for (String condition : conditions) {
			text.append(text.length() == 0 ? "" : " and ").append(condition.trim());
		}
		return text.toString();
	}
}
