/*
 * Shared base for long-link routers that hands subclasses the current user's Room DAOs from
 * DBUtils, two Gson instances and a way to queue network tasks through MarsCallback. convertEntity
 * turns generated message objects into plain entities by a JSON round trip. execWithLogin gates
 * work on DBUtils holding a non-empty database id, which is the only login check here. Every DAO
 * getter reads the database anew, so a router keeps working after DBUtils switches to another
 * user's database.
 */
package cn.telbevik.rtc.sdk.net.router;

import cn.telbevik.rtc.sdk.database.IMDatabase;
import cn.telbevik.rtc.sdk.database.dao.AudioDao;
import cn.telbevik.rtc.sdk.database.dao.ConversationDao;
import cn.telbevik.rtc.sdk.database.dao.GroupDao;
import cn.telbevik.rtc.sdk.database.dao.GroupUserDao;
import cn.telbevik.rtc.sdk.database.dao.ImageDao;
import cn.telbevik.rtc.sdk.database.dao.MessageDao;
import cn.telbevik.rtc.sdk.database.dao.UserDao;
import cn.telbevik.rtc.sdk.net.MarsCallback;
import cn.telbevik.rtc.sdk.net.wrapper.AbstractTaskWrapper;
import cn.telbevik.rtc.sdk.utils.DBUtils;
import cn.telbevik.rtc.sdk.utils.XLogUtilKt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

public class LongLinkBaseRouter {
    private final Gson gson = new Gson();
    // Generated protobuf fields end in "_": the name without it is the JSON key, so a source
    // field "name_" fills a target field "name".
    private final Gson entityGson = new GsonBuilder().setFieldNamingStrategy(f -> StringsKt.removeSuffix(f.getName(), "_")).create();


    /**
     * Serializes with the suffix-stripping Gson, then parses with the plain one, so the copy goes
     * by key name only and needs no shared type; keys with no field in the target are ignored.
     */
    final public <T> T convertEntity(Object from, Class<T> to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        String json = entityGson.toJson(from);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(from)");
        return gson.fromJson(json, to);
    }

    final public void execWithLogin(Function0<Unit> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        // Runs the call synchronously on the caller's thread; when no id is set the call is
        // skipped and only an error is logged, with nothing thrown to the caller.
        if (DBUtils.INSTANCE.getDbId$rtc_sdk_release().length() > 0) {
            call.invoke();
        } else {
            XLogUtilKt.xLogE(new RuntimeException("exec logic without login"));
        }
    }
    final public void sendTask(AbstractTaskWrapper taskWrapper) {
        Intrinsics.checkNotNullParameter(taskWrapper, "taskWrapper");
        MarsCallback.INSTANCE.sendTask(taskWrapper);
    }

    /**
     * Returns null until DBUtils.openDatabase has run, so the DAO getters below need an opened
     * database first.
     */
    final private IMDatabase database() {
        return DBUtils.INSTANCE.getDatabase$rtc_sdk_release();
    }

    final public AudioDao audioDao() {
        return database().audioDao();
    }

    final public ConversationDao conversationDao() {
        return database().conversationDao();
    }

    final public GroupDao groupDao() {
        return database().groupDao();
    }

    final public GroupUserDao groupUserDao() {
        return database().groupUserDao();
    }

    final public ImageDao imageDao() {
        return database().imageDao();
    }

    final public MessageDao messageDao() {
        return database().messageDao();
    }

    final public UserDao userDao() {
        return database().userDao();
    }

    final public Gson getGson() {
        return gson;
    }

}
