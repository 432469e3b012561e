package com.velsatro.rtc.im.ims.message.common.proto.client;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class ProtocolMessage {
    private ProtocolMessage() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public static final class ImSysNotice extends GeneratedMessageLite<ImSysNotice, ImSysNotice.Builder> implements ImSysNoticeOrBuilder {
        public static final int CONTENT_FIELD_NUMBER = 2;
        private static final ImSysNotice DEFAULT_INSTANCE;
        public static final int MESSAGE_FIELD_NUMBER = 1;
        private static volatile Parser<ImSysNotice> PARSER;
        private String content_ = "";
        private String message_ = "";

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ImSysNotice();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"message_", "content_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ImSysNotice> parser = PARSER;
                    if (parser == null) {
                        synchronized (ImSysNotice.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private ImSysNotice() {
        }

        @Override
        public String getMessage() {
            return this.message_;
        }

        @Override
        public ByteString getMessageBytes() {
            return ByteString.copyFromUtf8(this.message_);
        }

        private void setMessage(String value) {
            if (value != null) {
                this.message_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMessage() {
            this.message_ = getDefaultInstance().getMessage();
        }

        private void setMessageBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.message_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getContent() {
            return this.content_;
        }

        @Override
        public ByteString getContentBytes() {
            return ByteString.copyFromUtf8(this.content_);
        }

        private void setContent(String value) {
            if (value != null) {
                this.content_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearContent() {
            this.content_ = getDefaultInstance().getContent();
        }

        private void setContentBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.content_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static ImSysNotice parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ImSysNotice parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ImSysNotice parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ImSysNotice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ImSysNotice parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ImSysNotice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ImSysNotice parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ImSysNotice parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ImSysNotice parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ImSysNotice parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ImSysNotice parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ImSysNotice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ImSysNotice prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ImSysNotice, Builder> implements ImSysNoticeOrBuilder {
            private Builder() {
                super(ImSysNotice.DEFAULT_INSTANCE);
            }

            @Override
            public String getMessage() {
                return this.instance.getMessage();
            }

            @Override
            public ByteString getMessageBytes() {
                return this.instance.getMessageBytes();
            }

            public Builder setMessage(String value) {
                copyOnWrite();
                ((ImSysNotice) this.instance).setMessage(value);
                return this;
            }

            public Builder clearMessage() {
                copyOnWrite();
                ((ImSysNotice) this.instance).clearMessage();
                return this;
            }

            public Builder setMessageBytes(ByteString value) {
                copyOnWrite();
                ((ImSysNotice) this.instance).setMessageBytes(value);
                return this;
            }

            @Override
            public String getContent() {
                return this.instance.getContent();
            }

            @Override
            public ByteString getContentBytes() {
                return this.instance.getContentBytes();
            }

            public Builder setContent(String value) {
                copyOnWrite();
                ((ImSysNotice) this.instance).setContent(value);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                ((ImSysNotice) this.instance).clearContent();
                return this;
            }

            public Builder setContentBytes(ByteString value) {
                copyOnWrite();
                ((ImSysNotice) this.instance).setContentBytes(value);
                return this;
            }
        }

        static {
            ImSysNotice defaultInstance = new ImSysNotice();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(ImSysNotice.class, defaultInstance);
        }

        public static ImSysNotice getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ImSysNotice> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ImSysNoticeOrBuilder extends MessageLiteOrBuilder {
        String getContent();

        ByteString getContentBytes();

        String getMessage();

        ByteString getMessageBytes();
    }

    public static final class MsgText extends GeneratedMessageLite<MsgText, MsgText.Builder> implements MsgTextOrBuilder {
        public static final int CONTENT_FIELD_NUMBER = 1;
        private static final MsgText DEFAULT_INSTANCE;
        private static volatile Parser<MsgText> PARSER;
        private String content_ = "";

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MsgText();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"content_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MsgText> parser = PARSER;
                    if (parser == null) {
                        synchronized (MsgText.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private MsgText() {
        }

        @Override
        public String getContent() {
            return this.content_;
        }

        @Override
        public ByteString getContentBytes() {
            return ByteString.copyFromUtf8(this.content_);
        }

        private void setContent(String value) {
            if (value != null) {
                this.content_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearContent() {
            this.content_ = getDefaultInstance().getContent();
        }

        private void setContentBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.content_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static MsgText parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgText parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgText parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgText parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgText parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgText parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgText parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgText parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MsgText parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgText parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MsgText parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgText parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MsgText prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MsgText, Builder> implements MsgTextOrBuilder {
            private Builder() {
                super(MsgText.DEFAULT_INSTANCE);
            }

            @Override
            public String getContent() {
                return this.instance.getContent();
            }

            @Override
            public ByteString getContentBytes() {
                return this.instance.getContentBytes();
            }

            public Builder setContent(String value) {
                copyOnWrite();
                ((MsgText) this.instance).setContent(value);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                ((MsgText) this.instance).clearContent();
                return this;
            }

            public Builder setContentBytes(ByteString value) {
                copyOnWrite();
                ((MsgText) this.instance).setContentBytes(value);
                return this;
            }
        }

        static {
            MsgText defaultInstance = new MsgText();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(MsgText.class, defaultInstance);
        }

        public static MsgText getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MsgText> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MsgTextOrBuilder extends MessageLiteOrBuilder {
        String getContent();

        ByteString getContentBytes();
    }

    public static final class MsgPic extends GeneratedMessageLite<MsgPic, MsgPic.Builder> implements MsgPicOrBuilder {
        public static final int CONTENT_FIELD_NUMBER = 1;
        private static final MsgPic DEFAULT_INSTANCE;
        public static final int EXT_FIELD_NUMBER = 4;
        public static final int H_FIELD_NUMBER = 6;
        public static final int MIDURL_FIELD_NUMBER = 8;
        public static final int ORIGURL_FIELD_NUMBER = 2;
        private static volatile Parser<MsgPic> PARSER = null;
        public static final int SIZE_FIELD_NUMBER = 7;
        public static final int THUMBFILE_FIELD_NUMBER = 3;
        public static final int W_FIELD_NUMBER = 5;
        private String content_ = "";
        private int h_;
        private String midUrl_ = "";
        private String origUrl_ = "";
        private String ext_ = "";
        private int size_;
        private String thumbFile_ = "";
        private int w_;

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MsgPic();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0004\u0006\u0004\u0007\u0004\b\u0208", new Object[]{"content_", "origUrl_", "thumbFile_", "ext_", "w_", "h_", "size_", "midUrl_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MsgPic> parser = PARSER;
                    if (parser == null) {
                        synchronized (MsgPic.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private MsgPic() {
        }

        @Override
        public String getContent() {
            return this.content_;
        }

        @Override
        public ByteString getContentBytes() {
            return ByteString.copyFromUtf8(this.content_);
        }

        private void setContent(String value) {
            if (value != null) {
                this.content_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearContent() {
            this.content_ = getDefaultInstance().getContent();
        }

        private void setContentBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.content_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getOrigUrl() {
            return this.origUrl_;
        }

        @Override
        public ByteString getOrigUrlBytes() {
            return ByteString.copyFromUtf8(this.origUrl_);
        }

        private void setOrigUrl(String value) {
            if (value != null) {
                this.origUrl_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearOrigUrl() {
            this.origUrl_ = getDefaultInstance().getOrigUrl();
        }

        private void setOrigUrlBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.origUrl_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getThumbFile() {
            return this.thumbFile_;
        }

        @Override
        public ByteString getThumbFileBytes() {
            return ByteString.copyFromUtf8(this.thumbFile_);
        }

        private void setThumbFile(String value) {
            if (value != null) {
                this.thumbFile_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearThumbFile() {
            this.thumbFile_ = getDefaultInstance().getThumbFile();
        }

        private void setThumbFileBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.thumbFile_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getExt() {
            return this.ext_;
        }

        @Override
        public ByteString getExtBytes() {
            return ByteString.copyFromUtf8(this.ext_);
        }

        private void setExt(String value) {
            if (value != null) {
                this.ext_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearExt() {
            this.ext_ = getDefaultInstance().getExt();
        }

        private void setExtBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.ext_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public int getW() {
            return this.w_;
        }

        private void setW(int value) {
            this.w_ = value;
        }

        private void clearW() {
            this.w_ = 0;
        }

        @Override
        public int getH() {
            return this.h_;
        }

        private void setH(int value) {
            this.h_ = value;
        }

        private void clearH() {
            this.h_ = 0;
        }

        @Override
        public int getSize() {
            return this.size_;
        }

        private void setSize(int value) {
            this.size_ = value;
        }

        private void clearSize() {
            this.size_ = 0;
        }

        @Override
        public String getMidUrl() {
            return this.midUrl_;
        }

        @Override
        public ByteString getMidUrlBytes() {
            return ByteString.copyFromUtf8(this.midUrl_);
        }

        private void setMidUrl(String value) {
            if (value != null) {
                this.midUrl_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMidUrl() {
            this.midUrl_ = getDefaultInstance().getMidUrl();
        }

        private void setMidUrlBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.midUrl_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static MsgPic parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgPic parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgPic parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgPic parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgPic parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgPic parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgPic parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgPic parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MsgPic parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgPic parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MsgPic parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgPic parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MsgPic prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MsgPic, Builder> implements MsgPicOrBuilder {
            private Builder() {
                super(MsgPic.DEFAULT_INSTANCE);
            }

            @Override
            public String getContent() {
                return this.instance.getContent();
            }

            @Override
            public ByteString getContentBytes() {
                return this.instance.getContentBytes();
            }

            public Builder setContent(String value) {
                copyOnWrite();
                ((MsgPic) this.instance).setContent(value);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                ((MsgPic) this.instance).clearContent();
                return this;
            }

            public Builder setContentBytes(ByteString value) {
                copyOnWrite();
                ((MsgPic) this.instance).setContentBytes(value);
                return this;
            }

            @Override
            public String getOrigUrl() {
                return this.instance.getOrigUrl();
            }

            @Override
            public ByteString getOrigUrlBytes() {
                return this.instance.getOrigUrlBytes();
            }

            public Builder setOrigUrl(String value) {
                copyOnWrite();
                ((MsgPic) this.instance).setOrigUrl(value);
                return this;
            }

            public Builder clearOrigUrl() {
                copyOnWrite();
                ((MsgPic) this.instance).clearOrigUrl();
                return this;
            }

            public Builder setOrigUrlBytes(ByteString value) {
                copyOnWrite();
                ((MsgPic) this.instance).setOrigUrlBytes(value);
                return this;
            }

            @Override
            public String getThumbFile() {
                return this.instance.getThumbFile();
            }

            @Override
            public ByteString getThumbFileBytes() {
                return this.instance.getThumbFileBytes();
            }

            public Builder setThumbFile(String value) {
                copyOnWrite();
                ((MsgPic) this.instance).setThumbFile(value);
                return this;
            }

            public Builder clearThumbFile() {
                copyOnWrite();
                ((MsgPic) this.instance).clearThumbFile();
                return this;
            }

            public Builder setThumbFileBytes(ByteString value) {
                copyOnWrite();
                ((MsgPic) this.instance).setThumbFileBytes(value);
                return this;
            }

            @Override
            public String getExt() {
                return this.instance.getExt();
            }

            @Override
            public ByteString getExtBytes() {
                return this.instance.getExtBytes();
            }

            public Builder setExt(String value) {
                copyOnWrite();
                ((MsgPic) this.instance).setExt(value);
                return this;
            }

            public Builder clearExt() {
                copyOnWrite();
                ((MsgPic) this.instance).clearExt();
                return this;
            }

            public Builder setExtBytes(ByteString value) {
                copyOnWrite();
                ((MsgPic) this.instance).setExtBytes(value);
                return this;
            }

            @Override
            public int getW() {
                return this.instance.getW();
            }

            public Builder setW(int value) {
                copyOnWrite();
                ((MsgPic) this.instance).setW(value);
                return this;
            }

            public Builder clearW() {
                copyOnWrite();
                ((MsgPic) this.instance).clearW();
                return this;
            }

            @Override
            public int getH() {
                return this.instance.getH();
            }

            public Builder setH(int value) {
                copyOnWrite();
                ((MsgPic) this.instance).setH(value);
                return this;
            }

            public Builder clearH() {
                copyOnWrite();
                ((MsgPic) this.instance).clearH();
                return this;
            }

            @Override
            public int getSize() {
                return this.instance.getSize();
            }

            public Builder setSize(int value) {
                copyOnWrite();
                ((MsgPic) this.instance).setSize(value);
                return this;
            }

            public Builder clearSize() {
                copyOnWrite();
                ((MsgPic) this.instance).clearSize();
                return this;
            }

            @Override
            public String getMidUrl() {
                return this.instance.getMidUrl();
            }

            @Override
            public ByteString getMidUrlBytes() {
                return this.instance.getMidUrlBytes();
            }

            public Builder setMidUrl(String value) {
                copyOnWrite();
                ((MsgPic) this.instance).setMidUrl(value);
                return this;
            }

            public Builder clearMidUrl() {
                copyOnWrite();
                ((MsgPic) this.instance).clearMidUrl();
                return this;
            }

            public Builder setMidUrlBytes(ByteString value) {
                copyOnWrite();
                ((MsgPic) this.instance).setMidUrlBytes(value);
                return this;
            }
        }

        static {
            MsgPic defaultInstance = new MsgPic();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(MsgPic.class, defaultInstance);
        }

        public static MsgPic getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MsgPic> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MsgPicOrBuilder extends MessageLiteOrBuilder {
        String getContent();

        ByteString getContentBytes();

        String getExt();

        ByteString getExtBytes();

        int getH();

        String getMidUrl();

        ByteString getMidUrlBytes();

        String getOrigUrl();

        ByteString getOrigUrlBytes();

        int getSize();

        String getThumbFile();

        ByteString getThumbFileBytes();

        int getW();
    }

    public static final class MsgAudio extends GeneratedMessageLite<MsgAudio, MsgAudio.Builder> implements MsgAudioOrBuilder {
        public static final int AUDIODURATION_FIELD_NUMBER = 3;
        public static final int AUDIOSIZE_FIELD_NUMBER = 2;
        public static final int AUDIOURL_FIELD_NUMBER = 1;
        private static final MsgAudio DEFAULT_INSTANCE;
        private static volatile Parser<MsgAudio> PARSER;
        private int audioDuration_;
        private int audioSize_;
        private String audioUrl_ = "";

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MsgAudio();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0004", new Object[]{"audioUrl_", "audioSize_", "audioDuration_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MsgAudio> parser = PARSER;
                    if (parser == null) {
                        synchronized (MsgAudio.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private MsgAudio() {
        }

        @Override
        public String getAudioUrl() {
            return this.audioUrl_;
        }

        @Override
        public ByteString getAudioUrlBytes() {
            return ByteString.copyFromUtf8(this.audioUrl_);
        }

        private void setAudioUrl(String value) {
            if (value != null) {
                this.audioUrl_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAudioUrl() {
            this.audioUrl_ = getDefaultInstance().getAudioUrl();
        }

        private void setAudioUrlBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.audioUrl_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public int getAudioSize() {
            return this.audioSize_;
        }

        private void setAudioSize(int value) {
            this.audioSize_ = value;
        }

        private void clearAudioSize() {
            this.audioSize_ = 0;
        }

        @Override
        public int getAudioDuration() {
            return this.audioDuration_;
        }

        private void setAudioDuration(int value) {
            this.audioDuration_ = value;
        }

        private void clearAudioDuration() {
            this.audioDuration_ = 0;
        }

        public static MsgAudio parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgAudio parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgAudio parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgAudio parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgAudio parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgAudio parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgAudio parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgAudio parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MsgAudio parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgAudio parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MsgAudio parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgAudio parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MsgAudio prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MsgAudio, Builder> implements MsgAudioOrBuilder {
            private Builder() {
                super(MsgAudio.DEFAULT_INSTANCE);
            }

            @Override
            public String getAudioUrl() {
                return this.instance.getAudioUrl();
            }

            @Override
            public ByteString getAudioUrlBytes() {
                return this.instance.getAudioUrlBytes();
            }

            public Builder setAudioUrl(String value) {
                copyOnWrite();
                ((MsgAudio) this.instance).setAudioUrl(value);
                return this;
            }

            public Builder clearAudioUrl() {
                copyOnWrite();
                ((MsgAudio) this.instance).clearAudioUrl();
                return this;
            }

            public Builder setAudioUrlBytes(ByteString value) {
                copyOnWrite();
                ((MsgAudio) this.instance).setAudioUrlBytes(value);
                return this;
            }

            @Override
            public int getAudioSize() {
                return this.instance.getAudioSize();
            }

            public Builder setAudioSize(int value) {
                copyOnWrite();
                ((MsgAudio) this.instance).setAudioSize(value);
                return this;
            }

            public Builder clearAudioSize() {
                copyOnWrite();
                ((MsgAudio) this.instance).clearAudioSize();
                return this;
            }

            @Override
            public int getAudioDuration() {
                return this.instance.getAudioDuration();
            }

            public Builder setAudioDuration(int value) {
                copyOnWrite();
                ((MsgAudio) this.instance).setAudioDuration(value);
                return this;
            }

            public Builder clearAudioDuration() {
                copyOnWrite();
                ((MsgAudio) this.instance).clearAudioDuration();
                return this;
            }
        }

        static {
            MsgAudio defaultInstance = new MsgAudio();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(MsgAudio.class, defaultInstance);
        }

        public static MsgAudio getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MsgAudio> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MsgAudioOrBuilder extends MessageLiteOrBuilder {
        int getAudioDuration();

        int getAudioSize();

        String getAudioUrl();

        ByteString getAudioUrlBytes();
    }

    public static final class MsgBusiness extends GeneratedMessageLite<MsgBusiness, MsgBusiness.Builder> implements MsgBusinessOrBuilder {
        public static final int CONTENT_FIELD_NUMBER = 1;
        private static final MsgBusiness DEFAULT_INSTANCE;
        private static volatile Parser<MsgBusiness> PARSER;
        private String content_ = "";

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MsgBusiness();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"content_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MsgBusiness> parser = PARSER;
                    if (parser == null) {
                        synchronized (MsgBusiness.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private MsgBusiness() {
        }

        @Override
        public String getContent() {
            return this.content_;
        }

        @Override
        public ByteString getContentBytes() {
            return ByteString.copyFromUtf8(this.content_);
        }

        private void setContent(String value) {
            if (value != null) {
                this.content_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearContent() {
            this.content_ = getDefaultInstance().getContent();
        }

        private void setContentBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.content_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static MsgBusiness parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgBusiness parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgBusiness parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgBusiness parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgBusiness parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgBusiness parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MsgBusiness parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgBusiness parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MsgBusiness parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgBusiness parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MsgBusiness parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MsgBusiness parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MsgBusiness prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MsgBusiness, Builder> implements MsgBusinessOrBuilder {
            private Builder() {
                super(MsgBusiness.DEFAULT_INSTANCE);
            }

            @Override
            public String getContent() {
                return this.instance.getContent();
            }

            @Override
            public ByteString getContentBytes() {
                return this.instance.getContentBytes();
            }

            public Builder setContent(String value) {
                copyOnWrite();
                ((MsgBusiness) this.instance).setContent(value);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                ((MsgBusiness) this.instance).clearContent();
                return this;
            }

            public Builder setContentBytes(ByteString value) {
                copyOnWrite();
                ((MsgBusiness) this.instance).setContentBytes(value);
                return this;
            }
        }

        static {
            MsgBusiness defaultInstance = new MsgBusiness();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(MsgBusiness.class, defaultInstance);
        }

        public static MsgBusiness getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MsgBusiness> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MsgBusinessOrBuilder extends MessageLiteOrBuilder {
        String getContent();

        ByteString getContentBytes();
    }

    public interface GMessageOrBuilder extends MessageLiteOrBuilder {
        ByteString getBody();

        long getCreatedTime();

        String getExt();

        ByteString getExtBytes();

        String getGId();

        ByteString getGIdBytes();

        int getMFormat();

        int getMType();

        long getMsgId();

        String getMsgIdForJs();

        ByteString getMsgIdForJsBytes();

        String getMsgIdForRc();

        ByteString getMsgIdForRcBytes();

        int getMsgStatus();

        int getReadFlag();

        int getRecallFlag();

        String getReceiverId();

        ByteString getReceiverIdBytes();

        String getReceiverIds(int i);

        ByteString getReceiverIdsBytes(int i);

        int getReceiverIdsCount();

        List<String> getReceiverIdsList();

        String getSenderId();

        ByteString getSenderIdBytes();

        String getSenderName();

        ByteString getSenderNameBytes();

        int getType();

        int getUnreadCount();

        long getUpdatedTime();

        String getUuid();

        ByteString getUuidBytes();

        String getVisibleList();

        ByteString getVisibleListBytes();
    }

    public static final class GMessage extends GeneratedMessageLite<GMessage, GMessage.Builder> implements GMessageOrBuilder {
        public static final int BODY_FIELD_NUMBER = 12;
        public static final int CREATEDTIME_FIELD_NUMBER = 3;
        private static final GMessage DEFAULT_INSTANCE;
        public static final int EXT_FIELD_NUMBER = 15;
        public static final int GID_FIELD_NUMBER = 10;
        public static final int MFORMAT_FIELD_NUMBER = 7;
        public static final int MSGIDFORJS_FIELD_NUMBER = 21;
        public static final int MSGIDFORRC_FIELD_NUMBER = 17;
        public static final int MSGID_FIELD_NUMBER = 1;
        public static final int MSGSTATUS_FIELD_NUMBER = 13;
        public static final int MTYPE_FIELD_NUMBER = 6;
        private static volatile Parser<GMessage> PARSER = null;
        public static final int READFLAG_FIELD_NUMBER = 16;
        public static final int RECALLFLAG_FIELD_NUMBER = 19;
        public static final int RECEIVERIDS_FIELD_NUMBER = 14;
        public static final int RECEIVERID_FIELD_NUMBER = 9;
        public static final int SENDERID_FIELD_NUMBER = 8;
        public static final int SENDERNAME_FIELD_NUMBER = 18;
        public static final int TYPE_FIELD_NUMBER = 5;
        public static final int UNREADCOUNT_FIELD_NUMBER = 11;
        public static final int UPDATEDTIME_FIELD_NUMBER = 4;
        public static final int UUID_FIELD_NUMBER = 2;
        public static final int VISIBLELIST_FIELD_NUMBER = 20;
        private ByteString body_ = ByteString.EMPTY;
        private long createdTime_;
        private String ext_ = "";
        private String gId_ = "";
        private int mFormat_;
        private int mType_;
        private long msgId_;
        private String msgIdForJs_ = "";
        private String msgIdForRc_ = "";
        private int msgStatus_;
        private int readFlag_;
        private int recallFlag_;
        private Internal.ProtobufList<String> receiverIds_ = GeneratedMessageLite.emptyProtobufList();
        private String receiverId_ = "";
        private String senderId_ = "";
        private String senderName_ = "";
        private int type_;
        private int unreadCount_;
        private long updatedTime_;
        private String uuid_ = "";
        private String visibleList_ = "";

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0015\u0000\u0000\u0001\u0015\u0015\u0000\u0001\u0000\u0001\u0002\u0002\u0208\u0003\u0002\u0004\u0002\u0005\u0004\u0006\u0004\u0007\u0004\b\u0208\t\u0208\n\u0208\u000b\u0004\f\n\r\u0004\u000e\u021a\u000f\u0208\u0010\u0004\u0011\u0208\u0012\u0208\u0013\u0004\u0014\u0208\u0015\u0208", new Object[]{"msgId_", "uuid_", "createdTime_", "updatedTime_", "type_", "mType_", "mFormat_", "senderId_", "receiverId_", "gId_", "unreadCount_", "body_", "msgStatus_", "receiverIds_", "ext_", "readFlag_", "msgIdForRc_", "senderName_", "recallFlag_", "visibleList_", "msgIdForJs_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (GMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private GMessage() {
        }

        @Override
        public long getMsgId() {
            return this.msgId_;
        }

        private void setMsgId(long value) {
            this.msgId_ = value;
        }

        private void clearMsgId() {
            this.msgId_ = 0;
        }

        @Override
        public String getUuid() {
            return this.uuid_;
        }

        @Override
        public ByteString getUuidBytes() {
            return ByteString.copyFromUtf8(this.uuid_);
        }

        private void setUuid(String value) {
            if (value != null) {
                this.uuid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearUuid() {
            this.uuid_ = getDefaultInstance().getUuid();
        }

        private void setUuidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.uuid_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public long getCreatedTime() {
            return this.createdTime_;
        }

        private void setCreatedTime(long value) {
            this.createdTime_ = value;
        }

        private void clearCreatedTime() {
            this.createdTime_ = 0;
        }

        @Override
        public long getUpdatedTime() {
            return this.updatedTime_;
        }

        private void setUpdatedTime(long value) {
            this.updatedTime_ = value;
        }

        private void clearUpdatedTime() {
            this.updatedTime_ = 0;
        }

        @Override
        public int getType() {
            return this.type_;
        }

        private void setType(int value) {
            this.type_ = value;
        }

        private void clearType() {
            this.type_ = 0;
        }

        @Override
        public int getMType() {
            return this.mType_;
        }

        private void setMType(int value) {
            this.mType_ = value;
        }

        private void clearMType() {
            this.mType_ = 0;
        }

        @Override
        public int getMFormat() {
            return this.mFormat_;
        }

        private void setMFormat(int value) {
            this.mFormat_ = value;
        }

        private void clearMFormat() {
            this.mFormat_ = 0;
        }

        @Override
        public String getSenderId() {
            return this.senderId_;
        }

        @Override
        public ByteString getSenderIdBytes() {
            return ByteString.copyFromUtf8(this.senderId_);
        }

        private void setSenderId(String value) {
            if (value != null) {
                this.senderId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSenderId() {
            this.senderId_ = getDefaultInstance().getSenderId();
        }

        private void setSenderIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.senderId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getSenderName() {
            return this.senderName_;
        }

        @Override
        public ByteString getSenderNameBytes() {
            return ByteString.copyFromUtf8(this.senderName_);
        }

        private void setSenderName(String value) {
            if (value != null) {
                this.senderName_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSenderName() {
            this.senderName_ = getDefaultInstance().getSenderName();
        }

        private void setSenderNameBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.senderName_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getVisibleList() {
            return this.visibleList_;
        }

        @Override
        public ByteString getVisibleListBytes() {
            return ByteString.copyFromUtf8(this.visibleList_);
        }

        private void setVisibleList(String value) {
            if (value != null) {
                this.visibleList_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearVisibleList() {
            this.visibleList_ = getDefaultInstance().getVisibleList();
        }

        private void setVisibleListBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.visibleList_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getReceiverId() {
            return this.receiverId_;
        }

        @Override
        public ByteString getReceiverIdBytes() {
            return ByteString.copyFromUtf8(this.receiverId_);
        }

        private void setReceiverId(String value) {
            if (value != null) {
                this.receiverId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearReceiverId() {
            this.receiverId_ = getDefaultInstance().getReceiverId();
        }

        private void setReceiverIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.receiverId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public List<String> getReceiverIdsList() {
            return this.receiverIds_;
        }

        @Override
        public int getReceiverIdsCount() {
            return this.receiverIds_.size();
        }

        @Override
        public String getReceiverIds(int index) {
            return this.receiverIds_.get(index);
        }

        @Override
        public ByteString getReceiverIdsBytes(int index) {
            return ByteString.copyFromUtf8(this.receiverIds_.get(index));
        }

        private void ensureReceiverIdsIsMutable() {
            if (!this.receiverIds_.isModifiable()) {
                this.receiverIds_ = GeneratedMessageLite.mutableCopy(this.receiverIds_);
            }
        }

        private void setReceiverIds(int index, String value) {
            if (value != null) {
                ensureReceiverIdsIsMutable();
                this.receiverIds_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addReceiverIds(String value) {
            if (value != null) {
                ensureReceiverIdsIsMutable();
                this.receiverIds_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addAllReceiverIds(Iterable<String> values) {
            ensureReceiverIdsIsMutable();
            AbstractMessageLite.addAll(values, this.receiverIds_);
        }

        private void clearReceiverIds() {
            this.receiverIds_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addReceiverIdsBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                ensureReceiverIdsIsMutable();
                this.receiverIds_.add(value.toStringUtf8());
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getGId() {
            return this.gId_;
        }

        @Override
        public ByteString getGIdBytes() {
            return ByteString.copyFromUtf8(this.gId_);
        }

        private void setGId(String value) {
            if (value != null) {
                this.gId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearGId() {
            this.gId_ = getDefaultInstance().getGId();
        }

        private void setGIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.gId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public int getUnreadCount() {
            return this.unreadCount_;
        }

        private void setUnreadCount(int value) {
            this.unreadCount_ = value;
        }

        private void clearUnreadCount() {
            this.unreadCount_ = 0;
        }

        @Override
        public ByteString getBody() {
            return this.body_;
        }

        private void setBody(ByteString value) {
            if (value != null) {
                this.body_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearBody() {
            this.body_ = getDefaultInstance().getBody();
        }

        @Override
        public int getMsgStatus() {
            return this.msgStatus_;
        }

        private void setMsgStatus(int value) {
            this.msgStatus_ = value;
        }

        private void clearMsgStatus() {
            this.msgStatus_ = 0;
        }

        @Override
        public String getExt() {
            return this.ext_;
        }

        @Override
        public ByteString getExtBytes() {
            return ByteString.copyFromUtf8(this.ext_);
        }

        private void setExt(String value) {
            if (value != null) {
                this.ext_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearExt() {
            this.ext_ = getDefaultInstance().getExt();
        }

        private void setExtBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.ext_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public int getReadFlag() {
            return this.readFlag_;
        }

        private void setReadFlag(int value) {
            this.readFlag_ = value;
        }

        private void clearReadFlag() {
            this.readFlag_ = 0;
        }

        @Override
        public String getMsgIdForRc() {
            return this.msgIdForRc_;
        }

        @Override
        public ByteString getMsgIdForRcBytes() {
            return ByteString.copyFromUtf8(this.msgIdForRc_);
        }

        private void setMsgIdForRc(String value) {
            if (value != null) {
                this.msgIdForRc_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMsgIdForRc() {
            this.msgIdForRc_ = getDefaultInstance().getMsgIdForRc();
        }

        private void setMsgIdForRcBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.msgIdForRc_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public int getRecallFlag() {
            return this.recallFlag_;
        }

        private void setRecallFlag(int value) {
            this.recallFlag_ = value;
        }

        private void clearRecallFlag() {
            this.recallFlag_ = 0;
        }

        @Override
        public String getMsgIdForJs() {
            return this.msgIdForJs_;
        }

        @Override
        public ByteString getMsgIdForJsBytes() {
            return ByteString.copyFromUtf8(this.msgIdForJs_);
        }

        private void setMsgIdForJs(String value) {
            if (value != null) {
                this.msgIdForJs_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMsgIdForJs() {
            this.msgIdForJs_ = getDefaultInstance().getMsgIdForJs();
        }

        private void setMsgIdForJsBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.msgIdForJs_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static GMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GMessage parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GMessage parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GMessage parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GMessage prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GMessage, Builder> implements GMessageOrBuilder {
            private Builder() {
                super(GMessage.DEFAULT_INSTANCE);
            }

            @Override
            public long getMsgId() {
                return this.instance.getMsgId();
            }

            public Builder setMsgId(long value) {
                copyOnWrite();
                ((GMessage) this.instance).setMsgId(value);
                return this;
            }

            public Builder clearMsgId() {
                copyOnWrite();
                ((GMessage) this.instance).clearMsgId();
                return this;
            }

            @Override
            public String getUuid() {
                return this.instance.getUuid();
            }

            @Override
            public ByteString getUuidBytes() {
                return this.instance.getUuidBytes();
            }

            public Builder setUuid(String value) {
                copyOnWrite();
                ((GMessage) this.instance).setUuid(value);
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                ((GMessage) this.instance).clearUuid();
                return this;
            }

            public Builder setUuidBytes(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).setUuidBytes(value);
                return this;
            }

            @Override
            public long getCreatedTime() {
                return this.instance.getCreatedTime();
            }

            public Builder setCreatedTime(long value) {
                copyOnWrite();
                ((GMessage) this.instance).setCreatedTime(value);
                return this;
            }

            public Builder clearCreatedTime() {
                copyOnWrite();
                ((GMessage) this.instance).clearCreatedTime();
                return this;
            }

            @Override
            public long getUpdatedTime() {
                return this.instance.getUpdatedTime();
            }

            public Builder setUpdatedTime(long value) {
                copyOnWrite();
                ((GMessage) this.instance).setUpdatedTime(value);
                return this;
            }

            public Builder clearUpdatedTime() {
                copyOnWrite();
                ((GMessage) this.instance).clearUpdatedTime();
                return this;
            }

            @Override
            public int getType() {
                return this.instance.getType();
            }

            public Builder setType(int value) {
                copyOnWrite();
                ((GMessage) this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((GMessage) this.instance).clearType();
                return this;
            }

            @Override
            public int getMType() {
                return this.instance.getMType();
            }

            public Builder setMType(int value) {
                copyOnWrite();
                ((GMessage) this.instance).setMType(value);
                return this;
            }

            public Builder clearMType() {
                copyOnWrite();
                ((GMessage) this.instance).clearMType();
                return this;
            }

            @Override
            public int getMFormat() {
                return this.instance.getMFormat();
            }

            public Builder setMFormat(int value) {
                copyOnWrite();
                ((GMessage) this.instance).setMFormat(value);
                return this;
            }

            public Builder clearMFormat() {
                copyOnWrite();
                ((GMessage) this.instance).clearMFormat();
                return this;
            }

            @Override
            public String getSenderId() {
                return this.instance.getSenderId();
            }

            @Override
            public ByteString getSenderIdBytes() {
                return this.instance.getSenderIdBytes();
            }

            public Builder setSenderId(String value) {
                copyOnWrite();
                ((GMessage) this.instance).setSenderId(value);
                return this;
            }

            public Builder clearSenderId() {
                copyOnWrite();
                ((GMessage) this.instance).clearSenderId();
                return this;
            }

            public Builder setSenderIdBytes(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).setSenderIdBytes(value);
                return this;
            }

            @Override
            public String getSenderName() {
                return this.instance.getSenderName();
            }

            @Override
            public ByteString getSenderNameBytes() {
                return this.instance.getSenderNameBytes();
            }

            public Builder setSenderName(String value) {
                copyOnWrite();
                ((GMessage) this.instance).setSenderName(value);
                return this;
            }

            public Builder clearSenderName() {
                copyOnWrite();
                ((GMessage) this.instance).clearSenderName();
                return this;
            }

            public Builder setSenderNameBytes(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).setSenderNameBytes(value);
                return this;
            }

            @Override
            public String getVisibleList() {
                return this.instance.getVisibleList();
            }

            @Override
            public ByteString getVisibleListBytes() {
                return this.instance.getVisibleListBytes();
            }

            public Builder setVisibleList(String value) {
                copyOnWrite();
                ((GMessage) this.instance).setVisibleList(value);
                return this;
            }

            public Builder clearVisibleList() {
                copyOnWrite();
                ((GMessage) this.instance).clearVisibleList();
                return this;
            }

            public Builder setVisibleListBytes(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).setVisibleListBytes(value);
                return this;
            }

            @Override
            public String getReceiverId() {
                return this.instance.getReceiverId();
            }

            @Override
            public ByteString getReceiverIdBytes() {
                return this.instance.getReceiverIdBytes();
            }

            public Builder setReceiverId(String value) {
                copyOnWrite();
                ((GMessage) this.instance).setReceiverId(value);
                return this;
            }

            public Builder clearReceiverId() {
                copyOnWrite();
                ((GMessage) this.instance).clearReceiverId();
                return this;
            }

            public Builder setReceiverIdBytes(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).setReceiverIdBytes(value);
                return this;
            }

            @Override
            public List<String> getReceiverIdsList() {
                return Collections.unmodifiableList(((GMessage) this.instance).getReceiverIdsList());
            }

            @Override
            public int getReceiverIdsCount() {
                return this.instance.getReceiverIdsCount();
            }

            @Override
            public String getReceiverIds(int index) {
                return this.instance.getReceiverIds(index);
            }

            @Override
            public ByteString getReceiverIdsBytes(int index) {
                return this.instance.getReceiverIdsBytes(index);
            }

            public Builder setReceiverIds(int index, String value) {
                copyOnWrite();
                ((GMessage) this.instance).setReceiverIds(index, value);
                return this;
            }

            public Builder addReceiverIds(String value) {
                copyOnWrite();
                ((GMessage) this.instance).addReceiverIds(value);
                return this;
            }

            public Builder addAllReceiverIds(Iterable<String> values) {
                copyOnWrite();
                ((GMessage) this.instance).addAllReceiverIds(values);
                return this;
            }

            public Builder clearReceiverIds() {
                copyOnWrite();
                ((GMessage) this.instance).clearReceiverIds();
                return this;
            }

            public Builder addReceiverIdsBytes(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).addReceiverIdsBytes(value);
                return this;
            }

            @Override
            public String getGId() {
                return this.instance.getGId();
            }

            @Override
            public ByteString getGIdBytes() {
                return this.instance.getGIdBytes();
            }

            public Builder setGId(String value) {
                copyOnWrite();
                ((GMessage) this.instance).setGId(value);
                return this;
            }

            public Builder clearGId() {
                copyOnWrite();
                ((GMessage) this.instance).clearGId();
                return this;
            }

            public Builder setGIdBytes(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).setGIdBytes(value);
                return this;
            }

            @Override
            public int getUnreadCount() {
                return this.instance.getUnreadCount();
            }

            public Builder setUnreadCount(int value) {
                copyOnWrite();
                ((GMessage) this.instance).setUnreadCount(value);
                return this;
            }

            public Builder clearUnreadCount() {
                copyOnWrite();
                ((GMessage) this.instance).clearUnreadCount();
                return this;
            }

            @Override
            public ByteString getBody() {
                return this.instance.getBody();
            }

            public Builder setBody(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).setBody(value);
                return this;
            }

            public Builder clearBody() {
                copyOnWrite();
                ((GMessage) this.instance).clearBody();
                return this;
            }

            @Override
            public int getMsgStatus() {
                return this.instance.getMsgStatus();
            }

            public Builder setMsgStatus(int value) {
                copyOnWrite();
                ((GMessage) this.instance).setMsgStatus(value);
                return this;
            }

            public Builder clearMsgStatus() {
                copyOnWrite();
                ((GMessage) this.instance).clearMsgStatus();
                return this;
            }

            @Override
            public String getExt() {
                return this.instance.getExt();
            }

            @Override
            public ByteString getExtBytes() {
                return this.instance.getExtBytes();
            }

            public Builder setExt(String value) {
                copyOnWrite();
                ((GMessage) this.instance).setExt(value);
                return this;
            }

            public Builder clearExt() {
                copyOnWrite();
                ((GMessage) this.instance).clearExt();
                return this;
            }

            public Builder setExtBytes(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).setExtBytes(value);
                return this;
            }

            @Override
            public int getReadFlag() {
                return this.instance.getReadFlag();
            }

            public Builder setReadFlag(int value) {
                copyOnWrite();
                ((GMessage) this.instance).setReadFlag(value);
                return this;
            }

            public Builder clearReadFlag() {
                copyOnWrite();
                ((GMessage) this.instance).clearReadFlag();
                return this;
            }

            @Override
            public String getMsgIdForRc() {
                return this.instance.getMsgIdForRc();
            }

            @Override
            public ByteString getMsgIdForRcBytes() {
                return this.instance.getMsgIdForRcBytes();
            }

            public Builder setMsgIdForRc(String value) {
                copyOnWrite();
                ((GMessage) this.instance).setMsgIdForRc(value);
                return this;
            }

            public Builder clearMsgIdForRc() {
                copyOnWrite();
                ((GMessage) this.instance).clearMsgIdForRc();
                return this;
            }

            public Builder setMsgIdForRcBytes(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).setMsgIdForRcBytes(value);
                return this;
            }

            @Override
            public int getRecallFlag() {
                return this.instance.getRecallFlag();
            }

            public Builder setRecallFlag(int value) {
                copyOnWrite();
                ((GMessage) this.instance).setRecallFlag(value);
                return this;
            }

            public Builder clearRecallFlag() {
                copyOnWrite();
                ((GMessage) this.instance).clearRecallFlag();
                return this;
            }

            @Override
            public String getMsgIdForJs() {
                return this.instance.getMsgIdForJs();
            }

            @Override
            public ByteString getMsgIdForJsBytes() {
                return this.instance.getMsgIdForJsBytes();
            }

            public Builder setMsgIdForJs(String value) {
                copyOnWrite();
                ((GMessage) this.instance).setMsgIdForJs(value);
                return this;
            }

            public Builder clearMsgIdForJs() {
                copyOnWrite();
                ((GMessage) this.instance).clearMsgIdForJs();
                return this;
            }

            public Builder setMsgIdForJsBytes(ByteString value) {
                copyOnWrite();
                ((GMessage) this.instance).setMsgIdForJsBytes(value);
                return this;
            }
        }

        static {
            GMessage defaultInstance = new GMessage();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(GMessage.class, defaultInstance);
        }

        public static GMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
