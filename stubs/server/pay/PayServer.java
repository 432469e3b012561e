/*
 * Stand-in for the pay server (a billing service outside this repository): an HTTP server on
 * 127.0.0.1. Each call is POST /api/pay/<call> with a JSON object and answers the envelope
 * {ret (1 ok, 0 failed), errorMsg, error{code,msg}, data}. It keeps the orders a test creates, and
 * per user (the tickets) the payment password, the bound cards, the password-free level and the SMS
 * codes it "sends"; passwords, card numbers and bind data arrive Base64-encoded. An order needs the
 * password unless the user's password-free level covers its amount. A pay-advance answers by the
 * chosen channel's type (see advPay): poll, a pay app, a page, a scheme, the QR sheet (a QR code
 * of the order's pay URL), binding a new card first, or a dialog when the balance is short. It
 * never takes money: an order stays unpaid (payStatus 1) until the test calls markPaid. Point the
 * client at url() through the app's PayConfig custom URL.
 */
package server.pay;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class PayServer implements AutoCloseable {

    /**
     * Channel types: 3 balance, 5 bank card, 1 WeChat, 2 Alipay, 4 UnionPay, 6 QR code, 7 H5 page,
     * 8 Wangfujing and 11 MSE pay (paid in their apps), 9 wallet app (opened by its scheme).
     */
    public static final int BALANCE = 3, CARD = 5, WECHAT = 1, ALIPAY = 2, UNIONPAY = 4, QR = 6, H5 = 7,
            WANGFUJING = 8, MSE = 11, WALLET = 9;
    /** Every user's balance, in cents. */
    private static final long BALANCE_CENTS = 100000;

    /** One bank of the catalogue: code, name, section letter, card-number prefix, recommended. */
    private static final String[][] BANKS = {
            {"ICBC", "工商银行", "G", "6222", "1"}, {"CCB", "建设银行", "J", "6217", "1"},
            {"CMB", "招商银行", "Z", "6225", "0"}, {"ABC", "农业银行", "N", "6228", "0"}};

    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** Call name and body of each request, in arrival order. */
    public final List<String[]> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();

    private static final class Order {
        String paramKey, orderId, tickets, title, successUrl, payUrl;
        long amount;
        int needPassword, checkedType = BALANCE;
        String checkedContract = "";
        boolean paid, offerPasswordFree;
    }

    private static final class User {
        String password, phone = "13800001234", smsCode, pendingData, pendingContract;
        long withoutAmount;
        int wrongPasswords;
        final List<JSONObject> cards = new ArrayList<>();
    }

    public PayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** An order to pay of amountCents for the user of tickets, opened with paramKey; answers its id. */
    public String createOrder(String paramKey, String tickets, String title, long amountCents, boolean needPassword) {
        Order order = new Order();
        order.paramKey = paramKey;
        order.orderId = "P" + ids.incrementAndGet();
        order.tickets = tickets;
        order.title = title;
        order.amount = amountCents;
        order.needPassword = needPassword ? 1 : 0;
        order.successUrl = url() + "success/" + order.orderId;
        order.payUrl = url() + "pay/" + order.orderId;
        orders.put(paramKey, order);
        return order.orderId;
    }

    /** The payment of orderId went through (only a test says so). */
    public void markPaid(String orderId) {
        for (Order order : orders.values()) {
            if (order.orderId.equals(orderId)) order.paid = true;
        }
    }

    /** After a paid result, offer the small-amount password-free levels. */
    public void offerPasswordFree(String orderId) {
        for (Order order : orders.values()) {
            if (order.orderId.equals(orderId)) order.offerPasswordFree = true;
        }
    }

    public void setPassword(String tickets, String password) {
        user(tickets).password = password;
    }

    /** Binds a card of the catalogue bank bankCode; answers its contract number. */
    public String addCard(String tickets, String bankCode, String cardNo) throws JSONException {
        String contractNo = "C" + ids.incrementAndGet();
        user(tickets).cards.add(card(bank(bankCode), cardNo, contractNo));
        return contractNo;
    }

    public int cardCount(String tickets) {
        return user(tickets).cards.size();
    }

    public long passwordFreeAmount(String tickets) {
        return user(tickets).withoutAmount;
    }

    /** The last SMS code sent to the user of tickets. */
    public String smsCode(String tickets) {
        return user(tickets).smsCode;
    }

    public String password(String tickets) {
        return user(tickets).password;
    }

    private User user(String tickets) {
        return users.computeIfAbsent(tickets == null ? "" : tickets, t -> new User());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        String body = read(exchange.getRequestBody());
        requests.add(new String[]{call, body});
        JSONObject answer;
        try {
            answer = answer(call, body.isEmpty() ? new JSONObject() : new JSONObject(body));
        } catch (JSONException | RuntimeException e) {
            answer = fail(500, String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String call, JSONObject in) throws JSONException {
        User user = user(in.optString("tickets"));
        switch (call) {
            case "initDefaultPay":
            case "initPay": {
                Order order = orders.get(in.optString("paySecret"));
                if (order == null) return fail(404, "订单不存在");
                if (call.equals("initPay")) {
                    order.checkedType = in.optInt("channelType", order.checkedType);
                    order.checkedContract = in.optString("contractNo", "");
                }
                return ok(initData(order));
            }
            case "requestAdvPay":
                return advPay(in);
            case "getPayResult": {
                Order order = orderById(in.optString("orderId"));
                if (order == null) return fail(404, "订单不存在");
                JSONObject data = new JSONObject().put("payOrderNo", in.optString("payOrderNo"))
                        .put("payStatus", order.paid ? 2 : 1).put("jumpType", 0);
                if (order.paid && order.offerPasswordFree) {
                    data.put("jumpType", 8).put("jumpData", new JSONObject().put("title", "小额免密支付")
                            .put("withoutLevels", levels(user(order.tickets))));
                }
                return ok(data);
            }
            case "getPayType":
                return ok(user.password == null ? 0 : 1);
            case "setPassword":
            case "initPassword": {
                String password = decode(in.optString("password"));
                if (in.has("confirmPassword") && !password.equals(decode(in.optString("confirmPassword")))) {
                    return fail(441, "两次输入的密码不一致");
                }
                user.password = password;
                user.wrongPasswords = 0;
                return ok("设置成功");
            }
            case "resetPassword":
                if (user.smsCode == null || !user.smsCode.equals(in.optString("verifyCode"))) return fail(450, "验证码错误");
                user.password = decode(in.optString("password"));
                user.wrongPasswords = 0;
                return ok("设置成功");
            case "changePassword": {
                JSONObject wrong = checkPassword(user, in.optString("oldPassword"));
                if (wrong != null) return wrong;
                user.password = decode(in.optString("password"));
                return ok("修改成功");
            }
            case "verifyPassword": {
                JSONObject wrong = checkPassword(user, in.optString("password"));
                return wrong != null ? wrong : ok("");
            }
            case "getOneKeyBanks": {
                JSONArray banks = new JSONArray();
                for (String[] bank : BANKS) banks.put(bankJson(bank));
                return ok(new JSONObject().put("contractButtonText", "输入卡号添加").put("oneKeyTips", "一键绑卡，无需输入卡号")
                        .put("contractTips", "支持储蓄卡和信用卡").put("bankList", banks).put("contractAgreementList", new JSONArray()));
            }
            case "getContractBanks": {
                JSONArray groups = new JSONArray();
                for (String[] bank : BANKS) {
                    groups.put(new JSONObject().put("firstLetter", bank[2]).put("bankList", new JSONArray().put(bankJson(bank))));
                }
                return ok(groups);
            }
            case "getBindBankCards":
                return ok(new JSONArray(user.cards));
            case "bindContract": {
                JSONObject wrong = checkPassword(user, in.optString("password"));
                if (wrong != null) return wrong;
                boolean removed = user.cards.removeIf(c -> c.optString("contractNo").equals(in.optString("contractNo")));
                return removed ? ok("解绑成功") : fail(404, "银行卡不存在");
            }
            case "getBankByCardNo": {
                String cardNo = decode(in.optString("cardNo"));
                for (String[] bank : BANKS) {
                    if (cardNo.startsWith(bank[3])) return ok(bankJson(bank));
                }
                return fail(404, "暂不支持该银行卡");
            }
            case "getPaySettings":
                return ok(new JSONArray().put(new JSONObject().put("id", "password").put("title", "支付密码"))
                        .put(new JSONObject().put("id", "withoutSettings").put("title", "小额免密支付")));
            case "setWithoutAmount": {
                JSONObject wrong = checkPassword(user, in.optString("password"));
                if (wrong != null) return wrong;
                user.withoutAmount = Long.parseLong(in.optString("withoutAmount", "0"));
                return ok(user.withoutAmount > 0 ? "开启成功" : "关闭成功");
            }
            case "getPasswordFreeSet":
                return ok(new JSONObject().put("withoutTitle", "小额免密支付").put("withoutDesc", "单笔金额不超过所选额度时无需输入密码")
                        .put("isWithout", user.withoutAmount > 0 ? 1 : 0).put("withoutAmount", user.withoutAmount)
                        .put("withoutMoney", money(user.withoutAmount)).put("withoutLevels", levels(user)));
            case "resetPasswordFree":
                user.smsCode = String.valueOf(100000 + ids.incrementAndGet());
                return ok(user.phone.substring(0, 3) + " **** " + user.phone.substring(7));
            case "sendVerifyCode":
                return user.smsCode != null && user.smsCode.equals(in.optString("verifyCode")) ? ok("") : fail(450, "验证码错误");
            case "submitSecureData":
            case "updateSecureData": {
                JSONObject wrong = checkPassword(user, in.optString("password"));
                if (wrong != null) return wrong;
                user.pendingData = decode(in.optString("data"));
                user.pendingContract = "C" + ids.incrementAndGet();
                user.smsCode = String.valueOf(100000 + ids.incrementAndGet());
                return ok(user.pendingContract);
            }
            case "verifyContractCode": {
                if (user.smsCode == null || !user.smsCode.equals(in.optString("verifyCode"))
                        || !in.optString("contractNo").equals(user.pendingContract)) {
                    return fail(450, "验证码错误");
                }
                JSONObject data = new JSONObject(user.pendingData);
                user.cards.add(card(bank(data.optString("bankCode")), data.optString("cardNo"), user.pendingContract));
                user.pendingContract = null;
                return ok("绑卡成功");
            }
            default:
                return fail(404, "unknown call " + call);
        }
    }

    private JSONObject advPay(JSONObject in) throws JSONException {
        Order order = orders.get(in.optString("paySecret"));
        if (order == null) return fail(404, "订单不存在");
        User user = user(order.tickets);
        if (needsPassword(order)) {
            if (user.password == null) return fail(442, "请先设置支付密码");
            JSONObject wrong = checkPassword(user, in.optString("password"));
            if (wrong != null) return wrong;
        }
        int type = in.optInt("otherChannelType") != 0 ? in.optInt("otherChannelType") : in.optInt("balanceChannelType");
        JSONObject data = new JSONObject().put("applyNo", "A" + ids.incrementAndGet()).put("queryCount", 3)
                .put("queryInterval", 1).put("appId", "wx-stand-in");
        JSONObject result = new JSONObject();
        switch (type) {
            case WECHAT:
            case ALIPAY:
            case UNIONPAY:
            case WANGFUJING:
            case MSE:
                data.put("jumpType", 1).put("appPaySdk", type);
                result.put("appid", "wx-stand-in").put("partnerid", "stand-in").put("prepayid", data.getString("applyNo"))
                        .put("noncestr", order.orderId).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("sign", "stand-in").put("params", "out_trade_no=" + order.orderId).put("sign_type", "RSA2")
                        .put("third_trade_url", order.orderId).put("mode", "01").put("data", "order_id=" + order.orderId)
                        .put("third_trade_data", new JSONObject().put("targetSys", "ali")
                                .put("appPayRequest", new JSONObject().put("orderId", order.orderId).put("amount", order.amount)));
                break;
            case QR:
                data.put("jumpType", 102);
                result.put("title", "扫码支付").put("msg", "请使用手机扫码支付 " + money(order.amount))
                        .put("code", "data:image/png;base64," + Base64.getEncoder().encodeToString(qrPng(order.payUrl)));
                break;
            case H5:
                data.put("jumpType", 4);
                result.put("data", order.payUrl);
                break;
            case WALLET:
                data.put("jumpType", 5);
                result.put("data", "wallet://pay?orderId=" + order.orderId);
                break;
            case CARD:
                // the "new card" row carries no contract: the card is bound first
                boolean bound = in.has("contractNo");
                data.put("jumpType", bound ? 0 : 7);
                if (!bound) result.put("pageType", 2);
                break;
            case BALANCE:
                if (order.amount <= BALANCE_CENTS) {
                    data.put("jumpType", 0);
                    break;
                }
                data.put("jumpType", 100);
                result.put("title", "余额不足").put("msg", "余额 " + money(BALANCE_CENTS) + "，需支付 " + money(order.amount))
                        .put("buttonGroup", new JSONArray().put(new JSONObject().put("name", "取消").put("jumpType", 0))
                                .put(new JSONObject().put("name", "去充值").put("jumpType", 4).put("jumpData", url() + "recharge")));
                break;
            default:
                data.put("jumpType", 0);
        }
        return ok(data.put("resultData", result));
    }

    /** An order that needs a password needs none when its user's password-free level covers its amount. */
    private boolean needsPassword(Order order) {
        long level = user(order.tickets).withoutAmount;
        return order.needPassword == 1 && (level == 0 || order.amount > level);
    }

    /** A PNG of the QR code of text, drawn by ZXing. */
    private static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject checkPassword(User user, String encoded) throws JSONException {
        if (user.wrongPasswords >= 3) return fail(444, "支付密码已锁定，请找回密码");
        if (user.password != null && user.password.equals(decode(encoded))) {
            user.wrongPasswords = 0;
            return null;
        }
        user.wrongPasswords++;
        if (user.wrongPasswords >= 3) return fail(444, "支付密码已锁定，请找回密码");
        return fail(443, "支付密码错误，还可以输入" + (3 - user.wrongPasswords) + "次");
    }

    private JSONObject initData(Order order) throws JSONException {
        User user = user(order.tickets);
        long now = System.currentTimeMillis() / 1000;
        JSONArray bank = new JSONArray();
        for (JSONObject card : user.cards) {
            String contract = card.optString("contractNo");
            bank.put(channel(CARD, card.optString("bankName") + "(" + card.optString("cardNo") + ")", order,
                    order.checkedType == CARD && contract.equals(order.checkedContract)).put("contractNo", contract)
                    .put("isAddBank", 1).put("img", card.optString("bankLogo")));
        }
        bank.put(channel(CARD, "添加银行卡支付", order, order.checkedType == CARD && order.checkedContract.isEmpty())
                .put("contractNo", "").put("isAddBank", 0));
        JSONArray other = new JSONArray()
                .put(channel(QR, "扫码支付", order, order.checkedType == QR).put("channelId", 14).put("isRecommend", 0))
                .put(channel(WECHAT, "微信支付", order, order.checkedType == WECHAT).put("channelId", 11))
                .put(channel(ALIPAY, "支付宝支付", order, order.checkedType == ALIPAY).put("channelId", 12))
                .put(channel(UNIONPAY, "云闪付", order, order.checkedType == UNIONPAY).put("channelId", 13))
                .put(channel(H5, "网页支付", order, order.checkedType == H5).put("channelId", 15).put("isRecommend", 0))
                .put(channel(WALLET, "数字钱包", order, order.checkedType == WALLET).put("channelId", 16).put("isRecommend", 0))
                .put(channel(WANGFUJING, "王府井支付", order, order.checkedType == WANGFUJING).put("channelId", 17).put("isRecommend", 0))
                .put(channel(MSE, "微企付", order, order.checkedType == MSE).put("channelId", 18).put("isRecommend", 0));
        JSONArray balance = new JSONArray().put(channel(BALANCE, "余额支付", order, order.checkedType == BALANCE)
                .put("balanceMoney", money(BALANCE_CENTS)));
        return new JSONObject().put("userId", order.tickets).put("userType", "1").put("requestId", "R" + ids.incrementAndGet())
                .put("orderId", order.orderId).put("timestamp", now).put("title", order.title).put("successUrl", order.successUrl)
                .put("payUrl", order.payUrl).put("transType", 1).put("payMoney", money(order.amount)).put("payAmount", order.amount)
                .put("agentId", 1000).put("paySecret", order.paramKey).put("payButtonText", "确认支付 " + money(order.amount))
                .put("isNeedPassword", needsPassword(order) ? 1 : 0).put("bankPromote", "绑定银行卡支付").put("expireTime", now + 900)
                .put("balance", money(BALANCE_CENTS)).put("bankChannels", bank).put("otherChannels", other).put("balanceChannels", balance);
    }

    private static JSONObject channel(int type, String name, Order order, boolean checked) throws JSONException {
        return new JSONObject().put("channelId", type).put("channelType", type).put("channelTypeName", name)
                .put("isChecked", checked ? 1 : 0).put("isRecommend", 1).put("available", true).put("tips", "")
                .put("payMoney", checked ? money(order.amount) : "");
    }

    private static JSONArray levels(User user) throws JSONException {
        JSONArray levels = new JSONArray();
        long[] amounts = {20000, 50000, 100000};
        for (int i = 0; i < amounts.length; i++) {
            levels.put(new JSONObject().put("levelId", i + 1).put("levelMoney", money(amounts[i]))
                    .put("levelAmount", amounts[i]).put("isChecked", user.withoutAmount == amounts[i] ? 1 : 0));
        }
        return levels;
    }

    private Order orderById(String orderId) {
        for (Order order : orders.values()) {
            if (order.orderId.equals(orderId)) return order;
        }
        return null;
    }

    private static String[] bank(String code) {
        for (String[] bank : BANKS) {
            if (bank[0].equals(code)) return bank;
        }
        throw new IllegalArgumentException("unknown bank " + code);
    }

    private static JSONObject bankJson(String[] bank) throws JSONException {
        return new JSONObject().put("bankCode", bank[0]).put("bankName", bank[1]).put("bankLogo", "")
                .put("bankTips", "单笔限额5万").put("isRecommend", Integer.parseInt(bank[4]));
    }

    private static JSONObject card(String[] bank, String cardNo, String contractNo) throws JSONException {
        String tail = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
        return bankJson(bank).put("cardNo", "**** **** **** " + tail).put("cardType", "D").put("contractNo", contractNo)
                .put("backgroundColor", "#C0392B");
    }

    private static String money(long cents) {
        return String.format(java.util.Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    private static String decode(String encoded) {
        return new String(Base64.getDecoder().decode(encoded == null ? "" : encoded), StandardCharsets.UTF_8);
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("ret", 1).put("errorMsg", "").put("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("ret", 0).put("errorMsg", "").put("error", new JSONObject().put("code", code).put("msg", msg));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
