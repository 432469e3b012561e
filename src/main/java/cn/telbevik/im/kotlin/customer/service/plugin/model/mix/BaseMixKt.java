/*
 * Parses a JSON array of mixed-message elements into typed BaseMix objects. Each element is first
 * parsed generically through the plugin's fromJson; if that throws, its track object is rewritten
 * as a string and the text is used from then on. A second generic parse yields the type string,
 * which picks the concrete subclass for a final parse. Elements that still fail are logged and
 * dropped, so the result keeps input order minus the failures.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin;
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMBusinessPlugin;
import cn.telbevik.rtc.sdk.utils.XLogUtilKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BaseMixKt {
    /**
     * Throws JSONException when mix is not a JSON array; an empty array "[]" yields an empty list.
     */
    public static final List<BaseMix<?>> parseMix(String mix) throws JSONException {
        Intrinsics.checkNotNullParameter(mix, "mix");
        List arrayList = new ArrayList();
        JSONArray array = new JSONArray(mix);
        int i = 0;

        for(int length = array.length(); i < length; ++i) {
            Object element = array.get(i);
            // Each element becomes its own JSON text, so it can be parsed and repaired
            // independently of its neighbours.
            String json = element.toString();

            try {
                // Probe parse whose result is discarded; it only detects whether the element needs
                // the track repair below.
                MCCustomerServicePlugin.INSTANCE.fromJson(json, BaseMix.class);
            } catch (Exception e) {
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }

                XLogUtilKt.xLogE(message);
                // "track" may arrive as an object; store it as its string form and retry
                JSONObject jsonObject = new JSONObject(json);
                // optJSONObject returns null when track is absent or not an object. The exception
                // from calling toString on that null is raised inside this handler, so it leaves
                // parseMix instead of skipping the element.
                jsonObject.put("track", jsonObject.optJSONObject("track").toString());
                json = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(json, "it.toString()");
                Intrinsics.checkNotNullExpressionValue(json, "JSONObject(json).let {\n \u2026.toString()\n            }");
                // The repaired text has replaced json, so both parses in the next block see track
                // as a plain string.
                XLogUtilKt.xLogE("mix track error\n" + json);
            }

            try {
                MCIMBusinessPlugin plugin = MCCustomerServicePlugin.INSTANCE;
                // Reads the type through a generic parse; a null type makes getType throw, which
                // the catch below turns into a dropped element.
                String type = plugin.fromJson(json, BaseMix.class).getType();
                Object item;

                // Case labels match the static type constants of the subclasses; any other string,
                // such as "package", keeps the element as a plain BaseMix.
                switch (type) {
                    case "button":
                        item = plugin.fromJson(json, CSButton.class);
                        break;
                    case "images":
                        item = plugin.fromJson(json, CSImages.class);
                        break;
                    case "product":
                        item = plugin.fromJson(json, CSProduct.class);
                        break;
                    case "html":
                        item = plugin.fromJson(json, CSHtml.class);
                        break;
                    case "text":
                        item = plugin.fromJson(json, CSText.class);
                        break;
                    case "image":
                        item = plugin.fromJson(json, CSImage.class);
                        break;
                    case "order":
                        item = plugin.fromJson(json, CSOrder.class);
                        break;
                    case "divider":
                        item = plugin.fromJson(json, CSDivider.class);
                        break;
                    default:
                        item = plugin.fromJson(json, BaseMix.class);
                        break;
                }

                // Reached only when both parses succeed, so list order follows array order among
                // the surviving elements.
                arrayList.add(item);
            } catch (Exception e) {
                XLogUtilKt.xLogE(e);
                XLogUtilKt.xLogE("mix message format error");
            }
        }

        return arrayList;
    }

    /**
     * Runs parseMix on a fixed sample with text, divider, image, order, product and html elements,
     * covering every case but button and images. The returned list is discarded.
     */
    public static final void test() throws JSONException {
        parseMix("[\n    {\n        \"type\":\"text\",\n        \"content\":{\n            \"left\":{\n                \"text\":\"居左文本信息\",\n                \"color\":\"#fff000\"\n            },\n            \"center\":{\n                \"text\":\"居中文本信息\",\n                \"color\":\"#fff000\"\n            },\n            \"right\":{\n                \"text\":\"居右信息\",\n                \"color\":\"#fff000\"\n            }\n        },\n        \"color\":\"#ff000\"\n    },\n    {\n        \"type\":\"divider\"\n    },\n    {\n        \"type\":\"text\",\n        \"content\":{\n            \"left\":{\n                \"text\":\"怎样退货\",\n                \"color\":\"#fff000\"\n            }\n        },\n        \"action\":\"imcs://send-bot-question?text=如何下单&match_type=strict\"\n    },\n    {\n        \"type\":\"image\",\n        \"content\":\"http://image-cn.example/sdaflklkds.jpg\",\n        \"action\":\"mall://order-detail?id=12345\"\n    },\n    {\n        \"type\":\"order\",\n        \"content\":{\n            \"id\":\"123\",\n            \"status\":\"待支付\",\n            \"price\":\"￥123.4\",\n            \"time\":\"2019/12/12 13:55:04\",\n            \"images\":[\n                \"http://image.example/12345.jpg\",\n                \"http://image.example/123456.jpg\"\n            ]\n        },\n        \"action\":\"mall://order-detail?id=12345\"\n    },\n    {\n        \"type\":\"product\",\n        \"content\":{\n            \"id\":\"123\",\n            \"name\":\"大白菜\",\n            \"price\":\"123.4\",\n            \"num\":\"x2\",\n            \"image\":\"http://image.example/12345.jpg\"\n        },\n        \"action\":\"imcs://product-detail?id=12345\"\n    },\n    {\n        \"type\":\"order\",\n        \"content\":{\n            \"id\":\"123\",\n            \"status\":\"待支付\",\n            \"price\":\"￥123.4\",\n            \"time\":\"2019/12/12 13:55:04\",\n            \"images\":[\n                \"http://image.example/12345.jpg\",\n                \"http://image.example/123456.jpg\"\n            ]\n        },\n        \"action\":\"imcs://send-order\"\n    },\n    {\n        \"type\":\"product\",\n        \"content\":{\n            \"id\":\"123\",\n            \"name\":\"大白菜\",\n            \"price\":\"123.4\",\n            \"num\":\"x2\",\n            \"image\":\"http://image.example/12345.jpg\"\n        },\n        \"action\":\"imcs://send-product\"\n    },\n    {\n        \"type\":\"html\",\n        \"content\":\"<font color='#00ffff' font-size='3'>客服系统机器人消息配置示例</font><br/><br/><a href='imcs://send-bot-question?text=如何下单&match_type=strict'>如何下单?</a>点击发送问题<br/>点击<a href='mall://order-list'> 查看</a>订单列表<br/>点击<a href='mall://order-detail?id=12345'> 查看</a>订单详情<br/>点击弹出订单列表并<a href='mall://pop-order-list'>选择</a>发送订单<br/>点击<a href='http://tuihuo.example?id=1234'>打开</a>退货页面<br/>销售电话：<a href='mall://tel?num=12345'>点击联系销售</a>\"\n    }\n]");
    }
}
