/*
 * Stand-in for the operator's HTTP server, which can't be had here: a small working replacement
 * on 127.0.0.1 that answers the app's requests (POST or GET <url_and_port>/<version>/<brand>/<method>
 * with form parameters; JSON answers) from accounts, recharge cards, backups and config data
 * kept in memory. Passwords are checked with the app's own CryptUtil (MD5) and PasswordCipher.
 * It also stands in for the game store's server (requests <url_and_port>/ug/v3/<name>), in its own section.
 * In a test: new OperatorServer(0, passwordKey).start() ... stop(). Alone (app classes and
 * android-all on the classpath): java com.example.operator.OperatorServer [port [passwordKey]]
 */
package com.example.operator;

import com.gl.listeners.CryptUtil;
import com.gl.listeners.PasswordCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OperatorServer implements HttpHandler {
	public static final int DEFAULT_PORT = 28086;
	/** the app's key (AppConstants.key), sent by requests made with authType "key" */
	public static final String APP_KEY = "k";
	/** money in fen: gift on registering, award for a sign-in, price of a callback minute */
	static final int REG_GIFT = 100, SIGN_AWARD = 10, MINUTE = 10;
	/** the app's pay types paid with a card: 1-3 mobile/unicom/telecom cards, 5 the app's own card */
	static final String CARD_PAYTYPES = ",1,2,3,5,";
	/** where config/app's plugins offer the Alipay plugin; served when given with setFile */
	static final String PLUGIN_APK = "/plugins/alipay_plugin.apk";

	static class Account {
		String uid, mobile, password, lastSign = "", contacts;
		int balance, gift, signDays;
		long created = System.currentTimeMillis(), backupTime;
		boolean showNum;
		/** packages bought, as user/wallet lists them */
		JSONArray packages = new JSONArray();
	}

	private final int port;
	private final String passwordKey;
	private HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, Integer> cards = new HashMap<String, Integer>();
	private final List<String> usedCards = new ArrayList<String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> data = new HashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, Integer> signs = new HashMap<String, Integer>();
	/** what the server did that a phone would only see by SMS or a call, and the statistic reports */
	public final List<String> events = new ArrayList<String>();
	private String upgradeVersion, upgradeUrl, upgradeInfo, upgradeMandatory;
	private byte[] upgradeApk;
	private boolean upgradeChunked;
	private int nextUid = 80001;

	/** port 0 picks a free port; passwordKey is the app's R.string.passwad_key (for user/change_pwd) */
	public OperatorServer(int port, String passwordKey) {
		this.port = port;
		this.passwordKey = passwordKey;
		data.put("bootini", "{\"paytypes\":[{\"desc\":\"充值卡\",\"paytype\":\"5\",\"paykind\":\"708\"},"
				+ "{\"desc\":\"支付宝\",\"paytype\":\"4\",\"paykind\":\"704\"},{\"desc\":\"银行卡\",\"paytype\":\"6\","
				+ "\"paykind\":\"705\"}],\"display_num_list\":\"05550100001\",\"ad_switch\":\"no\","
				+ "\"service_phone\":\"\",\"service_qq\":\"\",\"service_time\":\"\",\"reg_gifttime\":0,"
				+ "\"plugins\":{\"location\":\"\",\"alipay\":\"http://127.0.0.1:{port}" + PLUGIN_APK + "\"},"
				+ "\"push_connect_url\":{\"ip\":[\"127.0.0.1\"],\"port\":[\"{port}\"]},\"driect_call\":{\"sip_addr\":"
				+ "[\"127.0.0.1\"],\"sip_port\":[\"{port}\"]},\"recommend_award\":{\"title\":\"\",\"prompt\":\"\","
				+ "\"onshow\":\"\",\"content\":{\"headline\":\"\",\"detail\":\"\"}},\"firstBindPrompt\":{\"qqkj\":\"\","
				+ "\"tenx\":\"\",\"sina\":\"\"},\"redpacket\":{\"title\":\"\",\"detail\":\"\"},\"url_online\":\"\","
				+ "\"url_help\":\"\",\"url_tariff\":\"\",\"url_charge\":\"\",\"push_rechargeTips\":\"\"}");
		data.put("goods", "[{\"sort_id\":1,\"bid\":\"1\",\"goods_id\":\"40100\",\"recommend_flag\":\"y\","
				+ "\"name\":\"10元话费\",\"des\":\"充10元得10元话费\",\"price\":\"1000\",\"buy_limit\":\"0\","
				+ "\"goods_type\":\"1\",\"total_flag\":\"0\"},{\"sort_id\":2,\"bid\":\"1\",\"goods_id\":\"40300\","
				+ "\"recommend_flag\":\"n\",\"name\":\"30元话费\",\"des\":\"充30元得30元话费\",\"price\":\"3000\","
				+ "\"buy_limit\":\"0\",\"goods_type\":\"1\",\"total_flag\":\"0\"}]");
		data.put("more", "[]");
		data.put("tpl", "{}");
		data.put("syslist", "[]");
		data.put("favourable_info", "\"\"");
		data.put("pay_info", "\"\"");
	}

	public synchronized OperatorServer start() throws java.io.IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
		return this;
	}

	/** not synchronized: stopping waits for a request being answered, which holds the lock */
	public void stop() {
		HttpServer h = http;
		http = null;
		if (h != null)
			h.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** the app's uri_and_port for this server */
	public String url() {
		return "http://127.0.0.1:" + getPort();
	}

	/* ---- set-up and checks for tests ---- */

	/** an account with a bound mobile; returns its uid */
	public synchronized String addAccount(String mobile, String password) {
		return newAccount(mobile, password).uid;
	}

	/** a recharge card: its secret (card password) and value in yuan */
	public synchronized void addCard(String key, int yuan) {
		cards.put(key, yuan * 100);
	}

	/** balance plus gift, in fen; -1 for no such account */
	public synchronized int balance(String uid) {
		Account a = accounts.get(uid);
		return a == null ? -1 : a.balance + a.gift;
	}

	/** the last verification code sent to phone */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** replaces server data: bootini (object, {port} for this port), goods, more, syslist (arrays), tpl (object), favourable_info, pay_info */
	public synchronized void setData(String name, String json) {
		data.put(name, json);
	}

	/** a file (an image, a page) served as it is at path, e.g. "/img/a.png" */
	public synchronized void setFile(String path, byte[] body) {
		files.put(path, body);
	}

	public synchronized void setUpgrade(String version, String url, String info, String mandatory) {
		upgradeVersion = version;
		upgradeUrl = url;
		upgradeInfo = info;
		upgradeMandatory = mandatory;
	}

	/** the offered version's package, served (with its length) at the path of the upgrade url */
	public synchronized void setUpgradeApk(byte[] apk) {
		upgradeApk = apk;
		upgradeChunked = false;
	}

	/** the offered version's package, sent in chunks: without a Content-Length */
	public synchronized void setUpgradeApkChunked(byte[] apk) {
		upgradeApk = apk;
		upgradeChunked = true;
	}

	/* ---- HTTP ---- */

	public synchronized void handle(HttpExchange ex) throws java.io.IOException {
		if (upgradeApk != null && upgradeUrl.endsWith(ex.getRequestURI().getPath())) {
			ex.sendResponseHeaders(200, upgradeChunked ? 0 : upgradeApk.length);
			ex.getResponseBody().write(upgradeApk);
			ex.close();
			return;
		}
		String[] path = ex.getRequestURI().getPath().split("/", 4);
		Map<String, String> p = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(read(ex.getRequestBody()), "UTF-8"), p);
		byte[] file = files.get(ex.getRequestURI().getPath());
		if (file != null) {
			ex.sendResponseHeaders(200, file.length);
			ex.getResponseBody().write(file);
			ex.close();
			return;
		}
		if (ex.getRequestURI().getPath().equals("/pay")) { // the wap pay page of order/pay: nothing is paid here
			byte[] page = "<html><body>订单未支付</body></html>".getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
			return;
		}
		if (path.length < 4) { // a file that isn't here
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		JSONObject answer;
		try {
			answer = answer(path[3], p);
		} catch (Exception e) {
			answer = fail("1", "参数错误");
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject answer(String method, Map<String, String> p) throws Exception {
		if (method.matches("city|applist|personalmsg"))
			return store(method, p);
		Account a = null;
		if (p.containsKey("pwd")) { // authType uid
			a = accounts.get(p.get("uid"));
			if (a == null || !CryptUtil.encrypt(a.password).equals(p.get("pwd")))
				return fail("-99", "账号或密码错误，请重新登录");
		}
		if ((method.startsWith("account/") || method.equals("user/find_pwd")) && !APP_KEY.equals(p.get("key")))
			return fail("1", "非法请求");
		if ((method.startsWith("user/") && !method.equals("user/find_pwd") || method.startsWith("contacts/")
				|| method.equals("check_in") || method.equals("call")) && a == null)
			return fail("-99", "请先登录");
		String phone = p.containsKey("phone") ? p.get("phone") : p.get("new_phone");
		boolean phoneOk = phone != null && phone.matches("1\\d{10}");
		if (method.equals("account/reg") || method.equals("account/paycard_reg")) {
			if (!phoneOk)
				return fail("1", "请输入正确的手机号码");
			if (find(phone) != null)
				return fail("1", "该号码已注册，请直接登录");
			String card = p.get("cardkey");
			if (method.equals("account/paycard_reg") && !cards.containsKey(card))
				return fail("1", usedCards.contains(card) ? "该卡已使用" : "卡密错误");
			String password = String.valueOf(100000 + random.nextInt(900000));
			a = newAccount(phone, password);
			if (card != null) {
				a.balance += cards.remove(card);
				usedCards.add(card);
			}
			return ok("uid", a.uid, "mobile", a.mobile, "passwd", password, "reason", "注册成功");
		} else if (method.equals("account/cb_code")) {
			if (!phoneOk)
				return fail("1", "请输入正确的手机号码");
			sendCode(phone, "call");
			return ok("reason", "请注意接听来电");
		} else if (method.equals("account/nobind_login")) {
			a = find(p.get("account"));
			if (a == null)
				return fail("1", "账号不存在");
			if (!CryptUtil.encrypt(a.password).equals(p.get("passwd")))
				return fail("1", "密码错误");
			return ok("uid", a.uid, "mobile", a.mobile);
		} else if (method.equals("user/find_pwd")) {
			a = find(p.get("account"));
			if (a == null || a.mobile.length() == 0)
				return fail("1", "账号不存在或未绑定手机");
			log("sms " + a.mobile + " " + a.password);
			return ok("reason", "密码已发送到您绑定的手机");
		} else if (method.equals("user/change_pwd")) {
			if (!PasswordCipher.decrypt(p.get("old_passwd"), passwordKey).equals(a.password))
				return fail("1", "原密码错误");
			String password = PasswordCipher.decrypt(p.get("new_passwd"), passwordKey);
			if (password.length() == 0)
				return fail("1", "新密码不能为空");
			a.password = password;
			return ok("reason", "密码修改成功");
		} else if (method.equals("user/bind_req")) {
			if (!CryptUtil.encrypt(a.password).equals(p.get("passwd")))
				return fail("1", "密码错误");
			if (!phoneOk || find(phone) != null)
				return fail("1", phoneOk ? "该号码已绑定其他账号" : "请输入正确的手机号码");
			sendCode(phone, "sms");
			return ok("reason", "验证码已发送");
		} else if (method.equals("user/bind_submit")) {
			if (phone == null || !p.get("code").equals(codes.get(phone)))
				return fail("1", "验证码错误");
			codes.remove(phone);
			a.mobile = phone;
			return ok("mobile", phone, "reason", "绑定成功");
		} else if (method.equals("user/show_num")) {
			String op = p.get("operate");
			if ("open".equals(op) || "stop".equals(op))
				a.showNum = "open".equals(op);
			return ok("status", a.showNum ? "1" : "0", "reason", a.showNum ? "来电显示已开启" : "来电显示已关闭");
		} else if (method.equals("user/wallet")) {
			int total = a.balance + a.gift;
			return ok("basicbalance", yuan(a.balance), "giftbalance", yuan(a.gift), "balance", yuan(total),
					"valid_date", validDate(a), "calltime", String.valueOf(total / MINUTE), "balance_info",
					"可通话约" + total / MINUTE + "分钟", "packagelist", a.packages);
		} else if (method.equals("user/giftpkg_leftime")) {
			return ok("leftime", String.valueOf(a.gift > 0 ? (a.created + 365L * 86400000 - System.currentTimeMillis()) / 86400000 : 0));
		} else if (method.equals("check_in")) {
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			boolean first = !today.equals(a.lastSign);
			if (first) {
				a.lastSign = today;
				a.signDays++;
				a.gift += SIGN_AWARD;
				signs.put(today, signs.containsKey(today) ? signs.get(today) + 1 : 1);
			}
			JSONObject r = obj("btn_txt", "确定", "btn_target", "", "btn_result", "", "sign_sun_awards", "",
					"sign_result", first ? "签到成功，获得" + yuan(SIGN_AWARD) + "元话费" : "今天已经签到过了",
					"order", "您是今天第" + signs.get(today) + "位签到的用户", "stat", "已累计签到" + a.signDays + "天");
			return obj("result", first ? "1" : "0", "sign_result", r);
		} else if (method.equals("call")) {
			if (a.mobile.length() == 0)
				return fail("14", "回拨需要绑定手机才能使用");
			if (a.balance + a.gift < MINUTE)
				return fail("2", "余额不足，请充值后再拨打");
			log("call " + a.mobile + " " + p.get("callee"));
			return ok("caller", a.mobile, "reason", "回拨请求成功，请注意接听来电");
		} else if (method.equals("order/pay")) {
			if (p.containsKey("account"))
				a = find(p.get("account"));
			if (a == null)
				return fail("1", "充值账号不存在");
			if (CARD_PAYTYPES.contains("," + p.get("paytype") + ",")) {
				Integer value = cards.remove(p.get("cardpwd"));
				if (value == null)
					return fail("1", usedCards.contains(p.get("cardpwd")) ? "该卡已使用" : "卡号或密码错误");
				usedCards.add(p.get("cardpwd"));
				a.balance += value;
				JSONObject goods = goods(p.get("goodsid"));
				if (goods != null) { // a package among config/goods, for a year, with the minutes its price buys
					SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
					a.packages.put(obj("packagename", goods.getString("name"), "call_time", Integer.parseInt(goods.getString("price"))
							/ MINUTE, "eff_time", day.format(new Date()), "exp_time", day.format(new Date(System.currentTimeMillis()
							+ 365L * 86400000))));
				}
				return ok("reason", "充值成功，到账" + yuan(value) + "元");
			}
			if (goods(p.get("goodsid")) != null) {
				String id = "O" + System.currentTimeMillis() + random.nextInt(1000);
				String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				return ok("orderid", id, "notify_url", url() + "/notify", "merchantOrderTime",
						time, "merchantOrderId", id, "merchantId", "000000000000000", "sign", "", "epayresult",
						obj("url", url() + "/pay?orderid=" + id, "tags", new JSONArray()));
			}
			return fail("1", "没有这个套餐");
		} else if (method.equals("contacts/backup")) {
			a.contacts = p.get("vcard_contacts");
			a.backupTime = System.currentTimeMillis();
			return ok("num", String.valueOf(count(a.contacts)), "reason", "备份成功");
		} else if (method.equals("contacts/down")) {
			if (a.contacts == null)
				return fail("1", "您还没有备份过联系人");
			return ok("vcard_contacts", a.contacts, "num", String.valueOf(count(a.contacts)));
		} else if (method.equals("contacts/info")) {
			return ok("num", String.valueOf(count(a == null ? null : a.contacts)), "time",
					a == null || a.backupTime == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.backupTime)));
		} else if (method.equals("config/app")) {
			return ok("flag", flag("bootini"), "defaultconfig", obj("bootini", new JSONTokener(data.get("bootini").replace(
					"{port}", String.valueOf(getPort()))).nextValue()));
		} else if (method.equals("config/goods") || method.equals("config/more") || method.equals("config/tpl")) {
			String name = method.substring(7);
			return ok("flag", flag(name), name, value(name));
		} else if (method.equals("config/sysmsg")) {
			// the flag is the newest message id sent; only newer messages are answered, with the new flag
			String sent = p.get("flag");
			long seen = sent == null || sent.length() == 0 ? 0 : Long.parseLong(sent), newest = seen;
			JSONArray all = new JSONArray(data.get("syslist")), newer = new JSONArray();
			for (int i = 0; i < all.length(); i++)
				if (all.getJSONObject(i).getLong("id") > seen) {
					newer.put(all.get(i));
					newest = Math.max(newest, all.getJSONObject(i).getLong("id"));
				}
			return ok("flag", String.valueOf(newest), "syslist", newer, "favourable_info", value("favourable_info"),
					"pay_info", value("pay_info"));
		} else if (method.equals("config/update")) {
			boolean offer = upgradeVersion != null && !upgradeVersion.equals(p.get("v"));
			return ok("version", offer ? upgradeVersion : p.get("v"), "url", offer ? upgradeUrl : "", "info",
					offer ? upgradeInfo : "", "mandatory", offer ? upgradeMandatory : "", "tips", offer ? "3" : "0");
		} else if (method.startsWith("statistic/")) {
			log(method + " " + p);
			return ok("code", "0");
		}
		return fail("1", "不支持的请求");
	}

	/* ---- the game store's server: its catalogue, the city and personal messages ---- */

	private final Map<String, JSONObject> storeApps = new HashMap<String, JSONObject>();
	private final Map<String, List<String>> storeMsgs = new HashMap<String, List<String>>();
	private String storeCity;

	/** an app in the store's catalogue: appid, id, packagename, versionname, versioncode, filesize, score */
	public synchronized void addStoreApp(Object... fields) {
		JSONObject app = obj(fields);
		storeApps.put(app.optString("appid"), app);
	}

	/** the city the store answers for the phone's position */
	public synchronized void setStoreCity(String city) {
		storeCity = city;
	}

	/** a personal message for the users of appKey */
	public synchronized void addStoreMsg(String appKey, String msg) {
		if (!storeMsgs.containsKey(appKey))
			storeMsgs.put(appKey, new ArrayList<String>());
		storeMsgs.get(appKey).add(msg);
	}

	/** code "100": the city, the catalogue's entries for the appids sent, the messages of the appkey sent */
	private JSONObject store(String name, Map<String, String> p) throws Exception {
		if (name.equals("city"))
			return storeCity == null ? fail("1", "未知位置") : obj("code", "100", "city", storeCity);
		if (name.equals("personalmsg")) {
			List<String> msgs = storeMsgs.get(p.get("appkey"));
			return obj("code", "100", "msgs", new JSONArray(msgs == null ? new ArrayList<String>() : msgs));
		}
		JSONArray sent = new JSONArray(p.get("list")), list = new JSONArray();
		for (int i = 0; i < sent.length(); i++) {
			JSONObject app = storeApps.get(sent.getJSONObject(i).getString("appid"));
			if (app != null)
				list.put(app);
		}
		return obj("code", "100", "list", list);
	}

	/* ---- helpers ---- */

	private Account newAccount(String mobile, String password) {
		Account a = new Account();
		a.uid = String.valueOf(nextUid++);
		a.mobile = mobile;
		a.password = password;
		a.gift = REG_GIFT;
		accounts.put(a.uid, a);
		return a;
	}

	/** by uid or bound mobile */
	private Account find(String account) {
		if (account == null)
			return null;
		if (accounts.containsKey(account))
			return accounts.get(account);
		for (Account a : accounts.values())
			if (account.equals(a.mobile))
				return a;
		return null;
	}

	private void sendCode(String phone, String how) {
		codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
		log(how + " " + phone + " " + codes.get(phone));
	}

	private void log(String event) {
		events.add(event);
		System.out.println("OperatorServer: " + event);
	}

	private Object value(String name) throws Exception {
		return new JSONTokener(data.get(name)).nextValue();
	}

	/** the config/goods item with this goods_id, or null */
	private JSONObject goods(String id) throws Exception {
		JSONArray goods = new JSONArray(data.get("goods"));
		for (int i = 0; i < goods.length(); i++)
			if (goods.getJSONObject(i).getString("goods_id").equals(id))
				return goods.getJSONObject(i);
		return null;
	}

	private String flag(String name) {
		return Integer.toHexString(data.get(name).hashCode());
	}

	private static String validDate(Account a) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(a.created + 365L * 86400000));
	}

	private static int count(String vcards) {
		return vcards == null ? 0 : vcards.split("BEGIN:VCARD", -1).length - 1;
	}

	private static String yuan(int fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2)
				o.put((String) kv[i], kv[i + 1]);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	private static JSONObject ok(Object... kv) {
		JSONObject o = obj(kv);
		try {
			o.put("result", "0");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	private static JSONObject fail(String result, String reason) {
		return obj("result", result, "code", result, "reason", reason);
	}

	private static void parse(String query, Map<String, String> p) throws java.io.IOException {
		if (query == null || query.length() == 0)
			return;
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		String key = null;
		if (args.length > 1) {
			key = args[1];
		} else {
			Matcher m = Pattern.compile("<string name=\"passwad_key\">([^<]*)</string>").matcher(
					new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), "UTF-8"));
			if (m.find())
				key = m.group(1);
		}
		OperatorServer server = new OperatorServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT, key).start();
		System.out.println("OperatorServer listening on " + server.url());
	}
}
