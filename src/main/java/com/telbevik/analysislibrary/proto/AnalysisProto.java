/*
 * Holds the Java message types for one protobuf schema. MCPDaq is a container whose only field is
 * a repeated list of Dot records; each Dot carries thirty int32, int64 and string fields, and
 * ResponeResult carries an int result plus two strings. Each message type is read-only once built:
 * its private parsing constructor, reached through its static PARSER, decodes wire tags into
 * fields, and its nested Builder collects values and copies them into a new instance in
 * buildPartial. The static block at the end builds the shared descriptors and accessor tables that
 * every nested class reads back through the outer class's static fields.
 */
package com.telbevik.analysislibrary.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Outer holder for the three message types and their shared descriptor state; the private
 * constructor means it is used only through its static members and nested classes.
 */
public final class AnalysisProto {

  /**
   * File-level descriptor, assigned exactly once in the static initializer at the bottom of the
   * class and handed out by getDescriptor; every per-message descriptor below is looked up from
   * it.
   */
  private static Descriptors.FileDescriptor descriptor;

  private AnalysisProto() {}

  /**
   * Widening overload: the explicit cast picks the ExtensionRegistryLite overload instead of
   * calling itself, so both registry kinds end up in the same method.
   */
  public static void registerAllExtensions(
          ExtensionRegistry registry) {
    registerAllExtensions(
            (ExtensionRegistryLite) registry);
  }

  /**
   * The body is empty, so calling it leaves the given registry unchanged; the schema here declares
   * no extensions to add.
   */
  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
  }

  /**
   * Read-only view shared by MCPDaq and MCPDaq.Builder, so code that only reads the dot list can
   * accept either a finished message or a builder that is still being filled.
   */
  public interface MCPDaqOrBuilder extends
          // @@protoc_insertion_point(interface_extends:log.mcpdaq.MCPDaq)
          MessageOrBuilder {
    List<MCPDaq.Dot> getDotList();
    MCPDaq.Dot getDot(int index);
    int getDotCount();
    /**
     * The wildcard element type lets a builder in field-builder mode return live Dot.Builder
     * views, while the finished message returns its Dot instances through the same signature.
     */
    List<? extends MCPDaq.DotOrBuilder>
            getDotOrBuilderList();
    MCPDaq.DotOrBuilder getDotOrBuilder(
            int index);
  }
  /**
   * Protobuf type {@code log.mcpdaq.MCPDaq}
   */
  public static final class MCPDaq extends
          GeneratedMessageV3 implements
          // @@protoc_insertion_point(message_implements:log.mcpdaq.MCPDaq)
          MCPDaqOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use MCPDaq.newBuilder() to construct.
    private MCPDaq(GeneratedMessageV3.Builder<?> builder) {
      // Used only by Builder.buildPartial, which assigns dot_ on the new instance right after this
      // call; the base class takes the builder's unknown fields here.
      super(builder);
    }
    private MCPDaq() {
      // Starts from the shared immutable empty list so a message with no dots allocates nothing;
      // the parsing constructor replaces it with its own ArrayList only once the first Dot tag
      // arrives.
      dot_ = java.util.Collections.emptyList();
    }

    /**
     * Hook that lets the message base class obtain a blank MCPDaq without going through a builder;
     * the result has an empty dot list and no unknown fields.
     */
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
      return new MCPDaq();
    }

    /**
     * Returns the fields whose tags this schema does not know, kept from parsing or copied from a
     * builder; writeTo and getSerializedSize include them, so unrecognised data survives a parse
     * and reserialise round trip.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor behind PARSER: it reads tags until end of input, appending one Dot per
     * tag 10 and stashing every other tag in the unknown-field set.
     */
    private MCPDaq(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      this();
      // The registry is rejected up front because it is passed down unchanged to each nested Dot
      // parse; a null here would otherwise fail only once the first Dot appeared.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0 records whether dot_ has already been swapped for a private ArrayList, so the swap
      // happens once however many Dot entries follow and the finally block knows whether to wrap
      // the list.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
              UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A protobuf tag packs the field number and wire type as (field << 3) | type; readTag
          // returns 0 at the end of the input, which the case below turns into loop exit.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is (1 << 3) | 2, field 1 with the length-delimited wire type, which is how
            // each embedded Dot arrives.
            case 10: {
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                // The constructor's empty list is the shared immutable one, so adding to it would
                // throw; a fresh ArrayList is made on the first Dot only and the bit prevents a
                // second allocation.
                dot_ = new java.util.ArrayList<MCPDaq.Dot>();
                mutable_bitField0_ |= 0x00000001;
              }
              // readMessage reads the length prefix and hands exactly that many bytes to Dot's
              // parser, so a Dot cannot read past its own record; entries are kept in wire order
              // and duplicates are all kept.
              dot_.add(
                      input.readMessage(MCPDaq.Dot.parser(), extensionRegistry));
              break;
            }
            default: {
              // Unknown tags are copied into the unknown-field set instead of being dropped;
              // parseUnknownField returns false only for an end-group tag, which also stops the
              // loop.
              if (!parseUnknownField(
                      input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the half-built message to the exception so a caller such as Builder.mergeFrom
        // can still merge the dots read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped in the protobuf exception type, with the partial
        // message attached, so callers handle a single exception type.
        throw new InvalidProtocolBufferException(e)
                .setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure, so even a partial message handed out through the
        // exception holds a read-only list and a built unknown-field set.
        if (((mutable_bitField0_ & 0x00000001) != 0)) {
          dot_ = java.util.Collections.unmodifiableList(dot_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the MCPDaq descriptor kept in the outer class; touching that field triggers the
     * outer static initializer first, so the value is set before this returns.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
      return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_descriptor;
    }

    /**
     * Binds the reflective accessor table to MCPDaq and its Builder on first use; reflective
     * getField and setField calls map the name Dot to the dot list methods through this table.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      MCPDaq.class, MCPDaq.Builder.class);
    }

    /**
     * Read-only view shared by Dot and Dot.Builder; each string field has a String getter and a
     * ByteString getter that return the same text in UTF-8 form.
     */
    public interface DotOrBuilder extends
            // @@protoc_insertion_point(interface_extends:log.mcpdaq.MCPDaq.Dot)
            MessageOrBuilder {
      int getEvent();
      int getBuId();
      int getAppId();
      String getDeviceId();
      ByteString
              getDeviceIdBytes();
      String getTid();
      ByteString
              getTidBytes();
      int getUid();
      String getAppVersion();
      ByteString
              getAppVersionBytes();
      String getAppRuntime();
      ByteString
              getAppRuntimeBytes();
      int getType();
      String getSpm();
      ByteString
              getSpmBytes();
      int getPageId();
      long getTs();
      long getTsOffset();
      String getSdkVer();
      ByteString
              getSdkVerBytes();
      String getAppSystem();
      ByteString
              getAppSystemBytes();
      String getOpenId();
      ByteString
              getOpenIdBytes();
      long getPassportId();
      String getSn();
      ByteString
              getSnBytes();
      String getUrl();
      ByteString
              getUrlBytes();
      String getReferrer();
      ByteString
              getReferrerBytes();
      String getOs();
      ByteString
              getOsBytes();
      String getOsVersion();
      ByteString
              getOsVersionBytes();
      String getNet();
      ByteString
              getNetBytes();
      String getMno();
      ByteString
              getMnoBytes();
      int getCityId();
      int getAreaId();
      String getLatitude();
      ByteString
              getLatitudeBytes();
      String getLongitude();
      ByteString
              getLongitudeBytes();
      String getParams();
      ByteString
              getParamsBytes();
      String getExtra();
      ByteString
              getExtraBytes();
    }
    /**
     * Protobuf type {@code log.mcpdaq.MCPDaq.Dot}
     */
    public static final class Dot extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:log.mcpdaq.MCPDaq.Dot)
            DotOrBuilder {
      private static final long serialVersionUID = 0L;
      // Use Dot.newBuilder() to construct.
      private Dot(GeneratedMessageV3.Builder<?> builder) {
        // Used by Dot.Builder.buildPartial, which copies all thirty fields onto the new instance
        // after this call.
        super(builder);
      }
      private Dot() {
        // All nineteen string fields start as the empty string so no getter ever returns null; the
        // eleven numeric fields keep Java's zero default, which matches the proto3 default for
        // absent fields.
        deviceId_ = "";
        tid_ = "";
        appVersion_ = "";
        appRuntime_ = "";
        spm_ = "";
        sdkVer_ = "";
        appSystem_ = "";
        openId_ = "";
        sn_ = "";
        url_ = "";
        referrer_ = "";
        os_ = "";
        osVersion_ = "";
        net_ = "";
        mno_ = "";
        latitude_ = "";
        longitude_ = "";
        params_ = "";
        extra_ = "";
      }

      /**
       * Blank-instance hook for the message base class; the returned Dot has every field at its
       * default, just like DEFAULT_INSTANCE.
       */
      @SuppressWarnings({"unused"})
      protected Object newInstance(
              UnusedPrivateParameter unused) {
        return new Dot();
      }

      /**
       * Holds tags outside 1 to 30 from the parsed input, so a reader that knows fewer fields than
       * the writer still reserialises the extra ones.
       */
      @Override
      public final UnknownFieldSet
      getUnknownFields() {
        return this.unknownFields;
      }
      /**
       * Parsing constructor behind Dot.PARSER; since no field is repeated no bit field is needed,
       * and a field that appears twice is simply overwritten, so the last occurrence wins.
       */
      private Dot(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        // Running the default constructor first makes every field that is missing from the input
        // read back as 0 or the empty string.
        this();
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
          boolean done = false;
          while (!done) {
            // Tags of fields 1 to 15 fit in one varint byte and fields 16 to 30 take two, but
            // readTag returns the decoded int either way, so the cases below compare plain
            // numbers.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 8 is (1 << 3) | 0, field 1 with the varint wire type; readInt32 takes a
              // negative value written as ten bytes and folds it back to a 32-bit int.
              case 8: {

                event_ = input.readInt32();
                break;
              }
              // Tag 16 is (2 << 3) | 0, the varint form of field 2.
              case 16: {

                buId_ = input.readInt32();
                break;
              }
              // Tag 24 is (3 << 3) | 0, field 3.
              case 24: {

                appId_ = input.readInt32();
                break;
              }
              // Tag 34 is (4 << 3) | 2, a length-delimited field 4; readStringRequireUtf8 rejects
              // bytes that are not valid UTF-8, so a parsed string field always holds decodable
              // text.
              case 34: {
                String s = input.readStringRequireUtf8();

                deviceId_ = s;
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();

                tid_ = s;
                break;
              }
              // Tag 48 is (6 << 3) | 0, field 6 as a varint.
              case 48: {

                uid_ = input.readInt32();
                break;
              }
              case 58: {
                String s = input.readStringRequireUtf8();

                appVersion_ = s;
                break;
              }
              case 66: {
                String s = input.readStringRequireUtf8();

                appRuntime_ = s;
                break;
              }
              // Tag 72 is (9 << 3) | 0, field 9.
              case 72: {

                type_ = input.readInt32();
                break;
              }
              case 82: {
                String s = input.readStringRequireUtf8();

                spm_ = s;
                break;
              }
              case 88: {

                pageId_ = input.readInt32();
                break;
              }
              // Tag 96 is (12 << 3) | 0; readInt64 keeps all 64 bits, unlike the int32 cases.
              case 96: {

                ts_ = input.readInt64();
                break;
              }
              // Tag 104 is (13 << 3) | 0, the second int64 field.
              case 104: {

                tsOffset_ = input.readInt64();
                break;
              }
              case 114: {
                String s = input.readStringRequireUtf8();

                sdkVer_ = s;
                break;
              }
              // Tag 122 is (15 << 3) | 2, the last tag that still fits in a single byte.
              case 122: {
                String s = input.readStringRequireUtf8();

                appSystem_ = s;
                break;
              }
              // Tag 130 is (16 << 3) | 2; from here on the tag needs two varint bytes on the wire.
              case 130: {
                String s = input.readStringRequireUtf8();

                openId_ = s;
                break;
              }
              // Tag 136 is (17 << 3) | 0, the third int64 field.
              case 136: {

                passportId_ = input.readInt64();
                break;
              }
              case 146: {
                String s = input.readStringRequireUtf8();

                sn_ = s;
                break;
              }
              case 154: {
                String s = input.readStringRequireUtf8();

                url_ = s;
                break;
              }
              case 162: {
                String s = input.readStringRequireUtf8();

                referrer_ = s;
                break;
              }
              case 170: {
                String s = input.readStringRequireUtf8();

                os_ = s;
                break;
              }
              case 178: {
                String s = input.readStringRequireUtf8();

                osVersion_ = s;
                break;
              }
              case 186: {
                String s = input.readStringRequireUtf8();

                net_ = s;
                break;
              }
              case 194: {
                String s = input.readStringRequireUtf8();

                mno_ = s;
                break;
              }
              // Tag 200 is (25 << 3) | 0, field 25.
              case 200: {

                cityId_ = input.readInt32();
                break;
              }
              case 208: {

                areaId_ = input.readInt32();
                break;
              }
              case 218: {
                String s = input.readStringRequireUtf8();

                latitude_ = s;
                break;
              }
              case 226: {
                String s = input.readStringRequireUtf8();

                longitude_ = s;
                break;
              }
              case 234: {
                String s = input.readStringRequireUtf8();

                params_ = s;
                break;
              }
              // Tag 242 is (30 << 3) | 2, the highest known field; any larger field number falls
              // to the default branch.
              case 242: {
                String s = input.readStringRequireUtf8();

                extra_ = s;
                break;
              }
              default: {
                // Tags not matched above, including known field numbers sent with an unexpected
                // wire type, go to the unknown-field set rather than failing the parse.
                if (!parseUnknownField(
                        input, unknownFields, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partially filled Dot travels with the exception, so fields read before the error
          // can still be merged by a builder.
          throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
          throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(this);
        } finally {
          // Runs even after an error, so the unknown-field set is always built before this
          // instance can be seen through the exception.
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      }
      public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
        // Second entry of MCPDaq's nested types, as set up in the outer static block; the Builder
        // returns the same descriptor from its own getDescriptor.
        return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_Dot_descriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        // Ties the reflective field names Event through Extra to Dot and its Builder; it is filled
        // in on first use rather than at class load.
        return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_Dot_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Dot.class, Dot.Builder.class);
      }

      /**
       * Public field-number constants; hashCode mixes them in so that equal values in different
       * fields still change the hash.
       */
      public static final int EVENT_FIELD_NUMBER = 1;
      /**
       * Assigned only by the parsing constructor or by Builder.buildPartial, which is why it can
       * stay non-final.
       */
      private int event_;
      /**
       * <code>int32 event = 1;</code>
       * @return The event.
       */
      @Override
      public int getEvent() {
        return event_;
      }

      /**
       * Field 2, arriving as tag 16 and written back by writeInt32(2, ...).
       */
      public static final int BU_ID_FIELD_NUMBER = 2;
      private int buId_;
      /**
       * <code>int32 bu_id = 2;</code>
       * @return The buId.
       */
      @Override
      public int getBuId() {
        return buId_;
      }

      /**
       * Field 3, tag 24.
       */
      public static final int APP_ID_FIELD_NUMBER = 3;
      private int appId_;
      /**
       * <code>int32 app_id = 3;</code>
       * @return The appId.
       */
      @Override
      public int getAppId() {
        return appId_;
      }

      /**
       * Field 4, tag 34.
       */
      public static final int DEVICE_ID_FIELD_NUMBER = 4;
      /**
       * Holds either a String or a ByteString; the two getters below convert between them on
       * demand and store the result back, and the field is volatile so that stored conversion is a
       * volatile write.
       */
      private volatile Object deviceId_;
      /**
       * <code>string device_id = 4;</code>
       * @return The deviceId.
       */
      @Override
      public String getDeviceId() {
        // Reads the field once into a local so the type test and the cast see the same object even
        // if the other getter swaps the field in between.
        Object ref = deviceId_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          // Decodes the cached bytes as UTF-8 and stores the String back, so later calls skip the
          // decoding; both forms hold the same text.
          String s = bs.toStringUtf8();
          deviceId_ = s;
          return s;
        }
      }
      /**
       * <code>string device_id = 4;</code>
       * @return The bytes for deviceId.
       */
      @Override
      public ByteString
      getDeviceIdBytes() {
        // Encodes the String as UTF-8 and caches the bytes in place of the String; writeTo and
        // getSerializedSize rely on this, so calling it flips the field to bytes until getDeviceId
        // converts it back.
        Object ref = deviceId_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          deviceId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 5, tag 42 = (5 << 3) | 2.
       */
      public static final int TID_FIELD_NUMBER = 5;
      /**
       * Same String-or-ByteString cache as deviceId_; parsing always stores a String, while
       * Builder.setTidBytes can leave a ByteString here.
       */
      private volatile Object tid_;
      /**
       * <code>string tid = 5;</code>
       * @return The tid.
       */
      @Override
      public String getTid() {
        Object ref = tid_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          // Decoding happens only when a ByteString is cached, which after parsing occurs only
          // once getTidBytes has run.
          String s = bs.toStringUtf8();
          tid_ = s;
          return s;
        }
      }
      /**
       * <code>string tid = 5;</code>
       * @return The bytes for tid.
       */
      @Override
      public ByteString
      getTidBytes() {
        // The UTF-8 encoding computed here is reused by writeTo, so the string is encoded once per
        // cache state rather than once per write.
        Object ref = tid_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          tid_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 6, tag 48.
       */
      public static final int UID_FIELD_NUMBER = 6;
      private int uid_;
      /**
       * <code>int32 uid = 6;</code>
       * @return The uid.
       */
      @Override
      public int getUid() {
        return uid_;
      }

      /**
       * Field 7, tag 58 = (7 << 3) | 2.
       */
      public static final int APP_VERSION_FIELD_NUMBER = 7;
      /**
       * Starts as a String from parsing or the no-arg constructor; it becomes a ByteString once
       * getAppVersionBytes runs, for example during writeTo.
       */
      private volatile Object appVersion_;
      /**
       * <code>string app_version = 7;</code>
       * @return The appVersion.
       */
      @Override
      public String getAppVersion() {
        Object ref = appVersion_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          appVersion_ = s;
          return s;
        }
      }
      /**
       * <code>string app_version = 7;</code>
       * @return The bytes for appVersion.
       */
      @Override
      public ByteString
      getAppVersionBytes() {
        Object ref = appVersion_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          appVersion_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 8, tag 66 = (8 << 3) | 2.
       */
      public static final int APP_RUNTIME_FIELD_NUMBER = 8;
      /**
       * Lazily converted string cache like the other string fields; the getters never return null
       * because every path stores a non-null String or ByteString.
       */
      private volatile Object appRuntime_;
      /**
       * <code>string app_runtime = 8;</code>
       * @return The appRuntime.
       */
      @Override
      public String getAppRuntime() {
        Object ref = appRuntime_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          appRuntime_ = s;
          return s;
        }
      }
      /**
       * <code>string app_runtime = 8;</code>
       * @return The bytes for appRuntime.
       */
      @Override
      public ByteString
      getAppRuntimeBytes() {
        Object ref = appRuntime_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          appRuntime_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 9, tag 72.
       */
      public static final int TYPE_FIELD_NUMBER = 9;
      private int type_;
      /**
       * <code>int32 type = 9;</code>
       * @return The type.
       */
      @Override
      public int getType() {
        return type_;
      }

      /**
       * Field 10, tag 82 = (10 << 3) | 2.
       */
      public static final int SPM_FIELD_NUMBER = 10;
      /**
       * Lazily converted string cache, filled by case 82 of the parsing constructor.
       */
      private volatile Object spm_;
      /**
       * <code>string spm = 10;</code>
       * @return The spm.
       */
      @Override
      public String getSpm() {
        Object ref = spm_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          spm_ = s;
          return s;
        }
      }
      /**
       * <code>string spm = 10;</code>
       * @return The bytes for spm.
       */
      @Override
      public ByteString
      getSpmBytes() {
        Object ref = spm_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          spm_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 11, tag 88.
       */
      public static final int PAGE_ID_FIELD_NUMBER = 11;
      private int pageId_;
      /**
       * <code>int32 page_id = 11;</code>
       * @return The pageId.
       */
      @Override
      public int getPageId() {
        return pageId_;
      }

      /**
       * Field 12, tag 96; one of three int64 fields, all hashed with Internal.hashLong rather than
       * added directly.
       */
      public static final int TS_FIELD_NUMBER = 12;
      private long ts_;
      /**
       * <code>int64 ts = 12;</code>
       * @return The ts.
       */
      @Override
      public long getTs() {
        return ts_;
      }

      /**
       * Field 13, tag 104.
       */
      public static final int TS_OFFSET_FIELD_NUMBER = 13;
      private long tsOffset_;
      /**
       * <code>int64 ts_offset = 13;</code>
       * @return The tsOffset.
       */
      @Override
      public long getTsOffset() {
        return tsOffset_;
      }

      /**
       * Field 14, tag 114 = (14 << 3) | 2.
       */
      public static final int SDK_VER_FIELD_NUMBER = 14;
      /**
       * Lazily converted string cache; an empty value is left out by writeTo, so it reads back as
       * the same empty string.
       */
      private volatile Object sdkVer_;
      /**
       * <code>string sdk_ver = 14;</code>
       * @return The sdkVer.
       */
      @Override
      public String getSdkVer() {
        Object ref = sdkVer_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          sdkVer_ = s;
          return s;
        }
      }
      /**
       * <code>string sdk_ver = 14;</code>
       * @return The bytes for sdkVer.
       */
      @Override
      public ByteString
      getSdkVerBytes() {
        Object ref = sdkVer_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          sdkVer_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 15, tag 122, the last field whose tag fits in one byte.
       */
      public static final int APP_SYSTEM_FIELD_NUMBER = 15;
      /**
       * Lazily converted string cache, filled by case 122.
       */
      private volatile Object appSystem_;
      /**
       * <code>string app_system = 15;</code>
       * @return The appSystem.
       */
      @Override
      public String getAppSystem() {
        Object ref = appSystem_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          appSystem_ = s;
          return s;
        }
      }
      /**
       * <code>string app_system = 15;</code>
       * @return The bytes for appSystem.
       */
      @Override
      public ByteString
      getAppSystemBytes() {
        Object ref = appSystem_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          appSystem_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 16, tag 130; writing it costs one more tag byte than fields 1 to 15.
       */
      public static final int OPEN_ID_FIELD_NUMBER = 16;
      /**
       * Lazily converted string cache, filled by case 130 of the parsing constructor.
       */
      private volatile Object openId_;
      /**
       * <code>string open_id = 16;</code>
       * @return The openId.
       */
      @Override
      public String getOpenId() {
        Object ref = openId_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          openId_ = s;
          return s;
        }
      }
      /**
       * <code>string open_id = 16;</code>
       * @return The bytes for openId.
       */
      @Override
      public ByteString
      getOpenIdBytes() {
        Object ref = openId_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          openId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 17, tag 136 = (17 << 3) | 0.
       */
      public static final int PASSPORT_ID_FIELD_NUMBER = 17;
      private long passportId_;
      /**
       * <code>int64 passport_id = 17;</code>
       * @return The passportId.
       */
      @Override
      public long getPassportId() {
        return passportId_;
      }

      /**
       * Field 18, tag 146 = (18 << 3) | 2.
       */
      public static final int SN_FIELD_NUMBER = 18;
      /**
       * Lazily converted string cache, filled by case 146.
       */
      private volatile Object sn_;
      /**
       * <code>string sn = 18;</code>
       * @return The sn.
       */
      @Override
      public String getSn() {
        Object ref = sn_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          sn_ = s;
          return s;
        }
      }
      /**
       * <code>string sn = 18;</code>
       * @return The bytes for sn.
       */
      @Override
      public ByteString
      getSnBytes() {
        Object ref = sn_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          sn_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 19, tag 154.
       */
      public static final int URL_FIELD_NUMBER = 19;
      /**
       * Held as text only; no URL parsing or checking happens anywhere in this class.
       */
      private volatile Object url_;
      /**
       * <code>string url = 19;</code>
       * @return The url.
       */
      @Override
      public String getUrl() {
        Object ref = url_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          url_ = s;
          return s;
        }
      }
      /**
       * <code>string url = 19;</code>
       * @return The bytes for url.
       */
      @Override
      public ByteString
      getUrlBytes() {
        Object ref = url_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          url_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 20, tag 162.
       */
      public static final int REFERRER_FIELD_NUMBER = 20;
      /**
       * Lazily converted string cache, filled by case 162.
       */
      private volatile Object referrer_;
      /**
       * <code>string referrer = 20;</code>
       * @return The referrer.
       */
      @Override
      public String getReferrer() {
        Object ref = referrer_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          referrer_ = s;
          return s;
        }
      }
      /**
       * <code>string referrer = 20;</code>
       * @return The bytes for referrer.
       */
      @Override
      public ByteString
      getReferrerBytes() {
        Object ref = referrer_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          referrer_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 21, tag 170 = (21 << 3) | 2.
       */
      public static final int OS_FIELD_NUMBER = 21;
      /**
       * Lazily converted string cache, filled by case 170.
       */
      private volatile Object os_;
      /**
       * <code>string os = 21;</code>
       * @return The os.
       */
      @Override
      public String getOs() {
        Object ref = os_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          os_ = s;
          return s;
        }
      }
      /**
       * <code>string os = 21;</code>
       * @return The bytes for os.
       */
      @Override
      public ByteString
      getOsBytes() {
        Object ref = os_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          os_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 22, tag 178.
       */
      public static final int OS_VERSION_FIELD_NUMBER = 22;
      /**
       * Lazily converted string cache, filled by case 178.
       */
      private volatile Object osVersion_;
      /**
       * <code>string os_version = 22;</code>
       * @return The osVersion.
       */
      @Override
      public String getOsVersion() {
        Object ref = osVersion_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          osVersion_ = s;
          return s;
        }
      }
      /**
       * <code>string os_version = 22;</code>
       * @return The bytes for osVersion.
       */
      @Override
      public ByteString
      getOsVersionBytes() {
        Object ref = osVersion_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          osVersion_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 23, tag 186.
       */
      public static final int NET_FIELD_NUMBER = 23;
      /**
       * Lazily converted string cache, filled by case 186.
       */
      private volatile Object net_;
      /**
       * <code>string net = 23;</code>
       * @return The net.
       */
      @Override
      public String getNet() {
        Object ref = net_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          net_ = s;
          return s;
        }
      }
      /**
       * <code>string net = 23;</code>
       * @return The bytes for net.
       */
      @Override
      public ByteString
      getNetBytes() {
        Object ref = net_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          net_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 24, tag 194.
       */
      public static final int MNO_FIELD_NUMBER = 24;
      /**
       * Lazily converted string cache, filled by case 194.
       */
      private volatile Object mno_;
      /**
       * <code>string mno = 24;</code>
       * @return The mno.
       */
      @Override
      public String getMno() {
        Object ref = mno_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          mno_ = s;
          return s;
        }
      }
      /**
       * <code>string mno = 24;</code>
       * @return The bytes for mno.
       */
      @Override
      public ByteString
      getMnoBytes() {
        Object ref = mno_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          mno_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 25, tag 200.
       */
      public static final int CITY_ID_FIELD_NUMBER = 25;
      private int cityId_;
      /**
       * <code>int32 city_id = 25;</code>
       * @return The cityId.
       */
      @Override
      public int getCityId() {
        return cityId_;
      }

      /**
       * Field 26, tag 208 = (26 << 3) | 0.
       */
      public static final int AREA_ID_FIELD_NUMBER = 26;
      private int areaId_;
      /**
       * <code>int32 area_id = 26;</code>
       * @return The areaId.
       */
      @Override
      public int getAreaId() {
        return areaId_;
      }

      /**
       * Field 27, tag 218 = (27 << 3) | 2.
       */
      public static final int LATITUDE_FIELD_NUMBER = 27;
      /**
       * Declared as a string field, so the value travels as text and no numeric range or format is
       * checked here.
       */
      private volatile Object latitude_;
      /**
       * <code>string latitude = 27;</code>
       * @return The latitude.
       */
      @Override
      public String getLatitude() {
        Object ref = latitude_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          latitude_ = s;
          return s;
        }
      }
      /**
       * <code>string latitude = 27;</code>
       * @return The bytes for latitude.
       */
      @Override
      public ByteString
      getLatitudeBytes() {
        Object ref = latitude_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          latitude_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 28, tag 226.
       */
      public static final int LONGITUDE_FIELD_NUMBER = 28;
      /**
       * Text field like latitude_; no numeric parsing is applied.
       */
      private volatile Object longitude_;
      /**
       * <code>string longitude = 28;</code>
       * @return The longitude.
       */
      @Override
      public String getLongitude() {
        Object ref = longitude_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          longitude_ = s;
          return s;
        }
      }
      /**
       * <code>string longitude = 28;</code>
       * @return The bytes for longitude.
       */
      @Override
      public ByteString
      getLongitudeBytes() {
        Object ref = longitude_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          longitude_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 29, tag 234.
       */
      public static final int PARAMS_FIELD_NUMBER = 29;
      /**
       * Lazily converted string cache, filled by case 234; the content is carried as opaque text.
       */
      private volatile Object params_;
      /**
       * <code>string params = 29;</code>
       * @return The params.
       */
      @Override
      public String getParams() {
        Object ref = params_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          params_ = s;
          return s;
        }
      }
      /**
       * <code>string params = 29;</code>
       * @return The bytes for params.
       */
      @Override
      public ByteString
      getParamsBytes() {
        Object ref = params_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          params_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Field 30, tag 242, the highest field number in Dot.
       */
      public static final int EXTRA_FIELD_NUMBER = 30;
      /**
       * Lazily converted string cache, filled by case 242.
       */
      private volatile Object extra_;
      /**
       * <code>string extra = 30;</code>
       * @return The extra.
       */
      @Override
      public String getExtra() {
        Object ref = extra_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          extra_ = s;
          return s;
        }
      }
      /**
       * <code>string extra = 30;</code>
       * @return The bytes for extra.
       */
      @Override
      public ByteString
      getExtraBytes() {
        Object ref = extra_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          extra_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Cache for isInitialized: -1 means not yet computed and 1 means true.
       */
      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
              throws java.io.IOException {
        if (event_ != 0) {
          output.writeInt32(1, event_);
        }
        if (buId_ != 0) {
          output.writeInt32(2, buId_);
        }
        if (appId_ != 0) {
          output.writeInt32(3, appId_);
        }
        // The isEmpty test goes through getDeviceIdBytes, which swaps deviceId_ to its cached
        // ByteString, so writeString then writes raw bytes without encoding the text again.
        if (!getDeviceIdBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 4, deviceId_);
        }
        if (!getTidBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 5, tid_);
        }
        if (uid_ != 0) {
          output.writeInt32(6, uid_);
        }
        if (!getAppVersionBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 7, appVersion_);
        }
        if (!getAppRuntimeBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 8, appRuntime_);
        }
        if (type_ != 0) {
          output.writeInt32(9, type_);
        }
        if (!getSpmBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 10, spm_);
        }
        if (pageId_ != 0) {
          output.writeInt32(11, pageId_);
        }
        // Any non-zero long is written, including negatives, which take ten varint bytes plus the
        // one-byte tag.
        if (ts_ != 0L) {
          output.writeInt64(12, ts_);
        }
        if (tsOffset_ != 0L) {
          output.writeInt64(13, tsOffset_);
        }
        if (!getSdkVerBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 14, sdkVer_);
        }
        if (!getAppSystemBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 15, appSystem_);
        }
        // From field 16 on, writeString emits a two-byte tag; the isEmpty guard still converts the
        // field to bytes first.
        if (!getOpenIdBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 16, openId_);
        }
        if (passportId_ != 0L) {
          output.writeInt64(17, passportId_);
        }
        if (!getSnBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 18, sn_);
        }
        if (!getUrlBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 19, url_);
        }
        if (!getReferrerBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 20, referrer_);
        }
        if (!getOsBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 21, os_);
        }
        if (!getOsVersionBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 22, osVersion_);
        }
        if (!getNetBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 23, net_);
        }
        if (!getMnoBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 24, mno_);
        }
        if (cityId_ != 0) {
          output.writeInt32(25, cityId_);
        }
        if (areaId_ != 0) {
          output.writeInt32(26, areaId_);
        }
        if (!getLatitudeBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 27, latitude_);
        }
        if (!getLongitudeBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 28, longitude_);
        }
        if (!getParamsBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 29, params_);
        }
        if (!getExtraBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 30, extra_);
        }
        // Unknown fields go last, after all known fields, so a message reserialised after parsing
        // keeps them but may not keep their original position.
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        int size = memoizedSize;
        // memoizedSize starts at -1; any other value is a previous result, valid because a Dot's
        // values cannot change after construction.
        if (size != -1) return size;

        size = 0;
        // Example: event_ = 1 adds computeInt32Size(1, 1) = 1 tag byte + 1 value byte = 2; event_
        // = -1 would add 1 + 10 = 11, because negative int32 values are sign-extended to ten
        // bytes.
        if (event_ != 0) {
          size += CodedOutputStream
                  .computeInt32Size(1, event_);
        }
        if (buId_ != 0) {
          size += CodedOutputStream
                  .computeInt32Size(2, buId_);
        }
        if (appId_ != 0) {
          size += CodedOutputStream
                  .computeInt32Size(3, appId_);
        }
        // Example: deviceId "abc" adds 1 tag byte + 1 length byte + 3 data bytes = 5; the getter
        // call also leaves the cached ByteString in place for writeTo.
        if (!getDeviceIdBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(4, deviceId_);
        }
        if (!getTidBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(5, tid_);
        }
        if (uid_ != 0) {
          size += CodedOutputStream
                  .computeInt32Size(6, uid_);
        }
        if (!getAppVersionBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(7, appVersion_);
        }
        if (!getAppRuntimeBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(8, appRuntime_);
        }
        if (type_ != 0) {
          size += CodedOutputStream
                  .computeInt32Size(9, type_);
        }
        if (!getSpmBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(10, spm_);
        }
        if (pageId_ != 0) {
          size += CodedOutputStream
                  .computeInt32Size(11, pageId_);
        }
        if (ts_ != 0L) {
          // Example: ts_ = 1000 adds 1 tag byte + 2 varint bytes = 3, since 1000 needs two
          // seven-bit groups.
          size += CodedOutputStream
                  .computeInt64Size(12, ts_);
        }
        if (tsOffset_ != 0L) {
          size += CodedOutputStream
                  .computeInt64Size(13, tsOffset_);
        }
        if (!getSdkVerBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(14, sdkVer_);
        }
        if (!getAppSystemBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(15, appSystem_);
        }
        // Example: openId "ab" adds 2 tag bytes (tag 130 is over 127) + 1 length byte + 2 data
        // bytes = 5.
        if (!getOpenIdBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(16, openId_);
        }
        if (passportId_ != 0L) {
          size += CodedOutputStream
                  .computeInt64Size(17, passportId_);
        }
        if (!getSnBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(18, sn_);
        }
        if (!getUrlBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(19, url_);
        }
        if (!getReferrerBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(20, referrer_);
        }
        if (!getOsBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(21, os_);
        }
        if (!getOsVersionBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(22, osVersion_);
        }
        if (!getNetBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(23, net_);
        }
        if (!getMnoBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(24, mno_);
        }
        if (cityId_ != 0) {
          size += CodedOutputStream
                  .computeInt32Size(25, cityId_);
        }
        if (areaId_ != 0) {
          size += CodedOutputStream
                  .computeInt32Size(26, areaId_);
        }
        if (!getLatitudeBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(27, latitude_);
        }
        if (!getLongitudeBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(28, longitude_);
        }
        if (!getParamsBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(29, params_);
        }
        if (!getExtraBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(30, extra_);
        }
        // Unknown fields are sized last, matching their position in writeTo.
        size += unknownFields.getSerializedSize();
        // Stored only after the full sum, so a partial value is never left in the cache.
        memoizedSize = size;
        return size;
      }

      @Override
      public boolean equals(final Object obj) {
        if (obj == this) {
          return true;
        }
        if (!(obj instanceof Dot)) {
          // Non-Dot objects go to the base message comparison, which can match another message
          // type that carries the same descriptor and field values.
          return super.equals(obj);
        }
        Dot other = (Dot) obj;

        if (getEvent()
                != other.getEvent()) return false;
        if (getBuId()
                != other.getBuId()) return false;
        if (getAppId()
                != other.getAppId()) return false;
        // getDeviceId may decode and cache on both sides; the comparison is of decoded text, never
        // of representations.
        if (!getDeviceId()
                .equals(other.getDeviceId())) return false;
        if (!getTid()
                .equals(other.getTid())) return false;
        if (getUid()
                != other.getUid()) return false;
        if (!getAppVersion()
                .equals(other.getAppVersion())) return false;
        if (!getAppRuntime()
                .equals(other.getAppRuntime())) return false;
        if (getType()
                != other.getType()) return false;
        if (!getSpm()
                .equals(other.getSpm())) return false;
        if (getPageId()
                != other.getPageId()) return false;
        // int64 fields are compared with != on the primitive value, so there is no boxing.
        if (getTs()
                != other.getTs()) return false;
        if (getTsOffset()
                != other.getTsOffset()) return false;
        if (!getSdkVer()
                .equals(other.getSdkVer())) return false;
        if (!getAppSystem()
                .equals(other.getAppSystem())) return false;
        if (!getOpenId()
                .equals(other.getOpenId())) return false;
        if (getPassportId()
                != other.getPassportId()) return false;
        if (!getSn()
                .equals(other.getSn())) return false;
        if (!getUrl()
                .equals(other.getUrl())) return false;
        if (!getReferrer()
                .equals(other.getReferrer())) return false;
        if (!getOs()
                .equals(other.getOs())) return false;
        if (!getOsVersion()
                .equals(other.getOsVersion())) return false;
        if (!getNet()
                .equals(other.getNet())) return false;
        if (!getMno()
                .equals(other.getMno())) return false;
        if (getCityId()
                != other.getCityId()) return false;
        if (getAreaId()
                != other.getAreaId()) return false;
        if (!getLatitude()
                .equals(other.getLatitude())) return false;
        if (!getLongitude()
                .equals(other.getLongitude())) return false;
        if (!getParams()
                .equals(other.getParams())) return false;
        if (!getExtra()
                .equals(other.getExtra())) return false;
        // Two Dots with identical known fields but different unknown data are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
      }

      @Override
      public int hashCode() {
        // Zero is the "not computed" marker, so a Dot whose hash happens to come out as exactly 0
        // recomputes it on every call; the result is still correct.
        if (memoizedHashCode != 0) {
          return memoizedHashCode;
        }
        // Seeds with 41 and then the descriptor hash, so Dot and ResponeResult instances with
        // similar values still tend to hash apart.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + EVENT_FIELD_NUMBER;
        hash = (53 * hash) + getEvent();
        hash = (37 * hash) + BU_ID_FIELD_NUMBER;
        hash = (53 * hash) + getBuId();
        hash = (37 * hash) + APP_ID_FIELD_NUMBER;
        hash = (53 * hash) + getAppId();
        hash = (37 * hash) + DEVICE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getDeviceId().hashCode();
        hash = (37 * hash) + TID_FIELD_NUMBER;
        hash = (53 * hash) + getTid().hashCode();
        hash = (37 * hash) + UID_FIELD_NUMBER;
        hash = (53 * hash) + getUid();
        hash = (37 * hash) + APP_VERSION_FIELD_NUMBER;
        hash = (53 * hash) + getAppVersion().hashCode();
        hash = (37 * hash) + APP_RUNTIME_FIELD_NUMBER;
        hash = (53 * hash) + getAppRuntime().hashCode();
        hash = (37 * hash) + TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getType();
        hash = (37 * hash) + SPM_FIELD_NUMBER;
        hash = (53 * hash) + getSpm().hashCode();
        hash = (37 * hash) + PAGE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getPageId();
        hash = (37 * hash) + TS_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int, so both halves of ts_ affect the
        // hash.
        hash = (53 * hash) + Internal.hashLong(
                getTs());
        hash = (37 * hash) + TS_OFFSET_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getTsOffset());
        hash = (37 * hash) + SDK_VER_FIELD_NUMBER;
        hash = (53 * hash) + getSdkVer().hashCode();
        hash = (37 * hash) + APP_SYSTEM_FIELD_NUMBER;
        hash = (53 * hash) + getAppSystem().hashCode();
        hash = (37 * hash) + OPEN_ID_FIELD_NUMBER;
        hash = (53 * hash) + getOpenId().hashCode();
        hash = (37 * hash) + PASSPORT_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getPassportId());
        hash = (37 * hash) + SN_FIELD_NUMBER;
        hash = (53 * hash) + getSn().hashCode();
        hash = (37 * hash) + URL_FIELD_NUMBER;
        hash = (53 * hash) + getUrl().hashCode();
        hash = (37 * hash) + REFERRER_FIELD_NUMBER;
        hash = (53 * hash) + getReferrer().hashCode();
        hash = (37 * hash) + OS_FIELD_NUMBER;
        hash = (53 * hash) + getOs().hashCode();
        hash = (37 * hash) + OS_VERSION_FIELD_NUMBER;
        hash = (53 * hash) + getOsVersion().hashCode();
        hash = (37 * hash) + NET_FIELD_NUMBER;
        hash = (53 * hash) + getNet().hashCode();
        hash = (37 * hash) + MNO_FIELD_NUMBER;
        hash = (53 * hash) + getMno().hashCode();
        hash = (37 * hash) + CITY_ID_FIELD_NUMBER;
        hash = (53 * hash) + getCityId();
        hash = (37 * hash) + AREA_ID_FIELD_NUMBER;
        hash = (53 * hash) + getAreaId();
        hash = (37 * hash) + LATITUDE_FIELD_NUMBER;
        hash = (53 * hash) + getLatitude().hashCode();
        hash = (37 * hash) + LONGITUDE_FIELD_NUMBER;
        hash = (53 * hash) + getLongitude().hashCode();
        hash = (37 * hash) + PARAMS_FIELD_NUMBER;
        hash = (53 * hash) + getParams().hashCode();
        hash = (37 * hash) + EXTRA_FIELD_NUMBER;
        hash = (53 * hash) + getExtra().hashCode();
        // Unknown fields are mixed in last with their own multiplier, matching the final check in
        // equals.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
      }

      /**
       * Each parseFrom overload delegates to PARSER; the byte array, ByteString and ByteBuffer
       * forms throw InvalidProtocolBufferException for malformed input.
       */
      public static Dot parseFrom(
              ByteBuffer data)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static Dot parseFrom(
              ByteBuffer data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static Dot parseFrom(
              ByteString data)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static Dot parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      /**
       * Parses the whole array as one Dot; trailing bytes that form valid tags are read as fields,
       * so concatenated Dots merge with the later values winning.
       */
      public static Dot parseFrom(byte[] data)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static Dot parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      /**
       * Reads the stream to its end and reports malformed data through IOException via
       * parseWithIOException rather than the checked protobuf exception.
       */
      public static Dot parseFrom(java.io.InputStream input)
              throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }
      public static Dot parseFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }
      /**
       * Reads a varint length prefix first and then only that many bytes, so several Dots can
       * share one stream; the library returns null when the stream is already at its end.
       */
      public static Dot parseDelimitedFrom(java.io.InputStream input)
              throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }
      public static Dot parseDelimitedFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }
      /**
       * For a caller that already holds a CodedInputStream; parsing continues from the stream's
       * current position.
       */
      public static Dot parseFrom(
              CodedInputStream input)
              throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }
      public static Dot parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder() {
        // The default instance's toBuilder takes the shortcut below and returns a plain new
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(Dot prototype) {
        // Merging copies only non-default fields, which from a fresh builder still gives a builder
        // equal to the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }
      @Override
      public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge; any other Dot is copied
        // through mergeFrom(Dot).
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
      }

      @Override
      protected Builder newBuilderForType(
              BuilderParent parent) {
        // Builder tied to a parent builder, so edits to this nested Dot mark the parent as
        // changed; MCPDaq.Builder's field builder uses this form.
        Builder builder = new Builder(parent);
        return builder;
      }
      /**
       * Protobuf type {@code log.mcpdaq.MCPDaq.Dot}
       */
      public static final class Builder extends
              GeneratedMessageV3.Builder<Builder> implements
              // @@protoc_insertion_point(builder_implements:log.mcpdaq.MCPDaq.Dot)
              DotOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
          // Dot.Builder mirrors every Dot field in plain builder fields with setters, clearers and
          // getters; the String-or-ByteString cache works as in Dot, and buildPartial copies the
          // fields into a new Dot. The same descriptor as Dot is returned here.
          return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_Dot_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
          // Same accessor table as Dot, bound to Dot and this Builder, so reflective setField
          // calls land in the typed setters.
          return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_Dot_fieldAccessorTable
                  .ensureFieldAccessorsInitialized(
                          Dot.class, Builder.class);
        }

        // Construct using AnalysisProto.MCPDaq.Dot.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
          // Registers the parent that onChanged notifies, so a Dot being edited inside an MCPDaq
          // builder keeps the outer builder informed.
          super(parent);
          maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
          if (Dot.alwaysUseFieldBuilders) {
          }
        }
        @Override
        public Builder clear() {
          super.clear();
          event_ = 0;

          buId_ = 0;

          appId_ = 0;

          deviceId_ = "";

          tid_ = "";

          uid_ = 0;

          appVersion_ = "";

          appRuntime_ = "";

          type_ = 0;

          spm_ = "";

          pageId_ = 0;

          ts_ = 0L;

          tsOffset_ = 0L;

          sdkVer_ = "";

          appSystem_ = "";

          openId_ = "";

          passportId_ = 0L;

          sn_ = "";

          url_ = "";

          referrer_ = "";

          os_ = "";

          osVersion_ = "";

          net_ = "";

          mno_ = "";

          cityId_ = 0;

          areaId_ = 0;

          latitude_ = "";

          longitude_ = "";

          params_ = "";

          extra_ = "";

          return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
          return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_Dot_descriptor;
        }

        @Override
        public Dot getDefaultInstanceForType() {
          return Dot.getDefaultInstance();
        }

        @Override
        public Dot build() {
          Dot result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        @Override
        public Dot buildPartial() {
          Dot result = new Dot(this);
          result.event_ = event_;
          result.buId_ = buId_;
          result.appId_ = appId_;
          result.deviceId_ = deviceId_;
          result.tid_ = tid_;
          result.uid_ = uid_;
          result.appVersion_ = appVersion_;
          result.appRuntime_ = appRuntime_;
          result.type_ = type_;
          result.spm_ = spm_;
          result.pageId_ = pageId_;
          result.ts_ = ts_;
          result.tsOffset_ = tsOffset_;
          result.sdkVer_ = sdkVer_;
          result.appSystem_ = appSystem_;
          result.openId_ = openId_;
          result.passportId_ = passportId_;
          result.sn_ = sn_;
          result.url_ = url_;
          result.referrer_ = referrer_;
          result.os_ = os_;
          result.osVersion_ = osVersion_;
          result.net_ = net_;
          result.mno_ = mno_;
          result.cityId_ = cityId_;
          result.areaId_ = areaId_;
          result.latitude_ = latitude_;
          result.longitude_ = longitude_;
          result.params_ = params_;
          result.extra_ = extra_;
          // onBuilt marks the builder as clean, so the next change notifies the parent again.
          onBuilt();
          return result;
        }

        @Override
        public Builder clone() {
          return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
          return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
          return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
          return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
          return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
          return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
          if (other instanceof Dot) {
            return mergeFrom((Dot)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }

        /**
         * Copies each non-default field of other into this builder; a field left at 0 or empty in
         * other never resets a value here, so merging cannot clear a field.
         */
        public Builder mergeFrom(Dot other) {
          // Merging the default instance would only copy defaults, so it returns at once without
          // even calling onChanged.
          if (other == Dot.getDefaultInstance()) return this;
          // Example: builder event 5 merged with other event 0 keeps 5; other event 7 would
          // replace it with 7.
          if (other.getEvent() != 0) {
            setEvent(other.getEvent());
          }
          if (other.getBuId() != 0) {
            setBuId(other.getBuId());
          }
          if (other.getAppId() != 0) {
            setAppId(other.getAppId());
          }
          if (!other.getDeviceId().isEmpty()) {
            // Copies other's cached object as is, String or ByteString, without decoding;
            // getDeviceId in the guard above may already have turned it into a String.
            deviceId_ = other.deviceId_;
            onChanged();
          }
          if (!other.getTid().isEmpty()) {
            tid_ = other.tid_;
            onChanged();
          }
          if (other.getUid() != 0) {
            setUid(other.getUid());
          }
          if (!other.getAppVersion().isEmpty()) {
            appVersion_ = other.appVersion_;
            onChanged();
          }
          if (!other.getAppRuntime().isEmpty()) {
            appRuntime_ = other.appRuntime_;
            onChanged();
          }
          if (other.getType() != 0) {
            setType(other.getType());
          }
          if (!other.getSpm().isEmpty()) {
            spm_ = other.spm_;
            onChanged();
          }
          if (other.getPageId() != 0) {
            setPageId(other.getPageId());
          }
          if (other.getTs() != 0L) {
            setTs(other.getTs());
          }
          if (other.getTsOffset() != 0L) {
            setTsOffset(other.getTsOffset());
          }
          if (!other.getSdkVer().isEmpty()) {
            sdkVer_ = other.sdkVer_;
            onChanged();
          }
          if (!other.getAppSystem().isEmpty()) {
            appSystem_ = other.appSystem_;
            onChanged();
          }
          if (!other.getOpenId().isEmpty()) {
            openId_ = other.openId_;
            onChanged();
          }
          if (other.getPassportId() != 0L) {
            setPassportId(other.getPassportId());
          }
          if (!other.getSn().isEmpty()) {
            sn_ = other.sn_;
            onChanged();
          }
          if (!other.getUrl().isEmpty()) {
            url_ = other.url_;
            onChanged();
          }
          if (!other.getReferrer().isEmpty()) {
            referrer_ = other.referrer_;
            onChanged();
          }
          if (!other.getOs().isEmpty()) {
            os_ = other.os_;
            onChanged();
          }
          if (!other.getOsVersion().isEmpty()) {
            osVersion_ = other.osVersion_;
            onChanged();
          }
          if (!other.getNet().isEmpty()) {
            net_ = other.net_;
            onChanged();
          }
          if (!other.getMno().isEmpty()) {
            mno_ = other.mno_;
            onChanged();
          }
          if (other.getCityId() != 0) {
            setCityId(other.getCityId());
          }
          if (other.getAreaId() != 0) {
            setAreaId(other.getAreaId());
          }
          if (!other.getLatitude().isEmpty()) {
            latitude_ = other.latitude_;
            onChanged();
          }
          if (!other.getLongitude().isEmpty()) {
            longitude_ = other.longitude_;
            onChanged();
          }
          if (!other.getParams().isEmpty()) {
            params_ = other.params_;
            onChanged();
          }
          if (!other.getExtra().isEmpty()) {
            extra_ = other.extra_;
            onChanged();
          }
          // Unknown fields of other are merged in, and onChanged runs even if nothing else
          // changed, so the parent is always notified.
          this.mergeUnknownFields(other.unknownFields);
          onChanged();
          return this;
        }

        @Override
        public final boolean isInitialized() {
          return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
          Dot parsedMessage = null;
          try {
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            // Recovers the partially parsed Dot attached by the parsing constructor, so a
            // truncated input still contributes the fields read before the break.
            parsedMessage = (Dot) e.getUnfinishedMessage();
            // An I/O failure wrapped by the parser is rethrown as the original IOException.
            throw e.unwrapIOException();
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }

        /**
         * Builder copy of field 1; the Java default 0 equals the proto3 default, so no clear step
         * is needed at construction.
         */
        private int event_ ;
        /**
         * <code>int32 event = 1;</code>
         * @return The event.
         */
        @Override
        public int getEvent() {
          return event_;
        }
        /**
         * <code>int32 event = 1;</code>
         * @param value The event to set.
         * @return This builder for chaining.
         */
        public Builder setEvent(int value) {

          // Any int is accepted, negatives included; onChanged tells a parent builder that this
          // nested Dot changed.
          event_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int32 event = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearEvent() {

          // Resetting to 0 makes writeTo skip the field, so it serialises the same as never having
          // been set.
          event_ = 0;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 2.
         */
        private int buId_ ;
        /**
         * <code>int32 bu_id = 2;</code>
         * @return The buId.
         */
        @Override
        public int getBuId() {
          return buId_;
        }
        /**
         * <code>int32 bu_id = 2;</code>
         * @param value The buId to set.
         * @return This builder for chaining.
         */
        public Builder setBuId(int value) {

          buId_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int32 bu_id = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearBuId() {

          buId_ = 0;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 3.
         */
        private int appId_ ;
        /**
         * <code>int32 app_id = 3;</code>
         * @return The appId.
         */
        @Override
        public int getAppId() {
          return appId_;
        }
        /**
         * <code>int32 app_id = 3;</code>
         * @param value The appId to set.
         * @return This builder for chaining.
         */
        public Builder setAppId(int value) {

          appId_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int32 app_id = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearAppId() {

          appId_ = 0;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 4, starting as the empty string; like the message field it can
         * hold a String or a ByteString.
         */
        private Object deviceId_ = "";
        /**
         * <code>string device_id = 4;</code>
         * @return The deviceId.
         */
        public String getDeviceId() {
          Object ref = deviceId_;
          // The test is inverted compared with Dot.getDeviceId, but the effect is the same: decode
          // cached bytes once, store the String, return it.
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            deviceId_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string device_id = 4;</code>
         * @return The bytes for deviceId.
         */
        public ByteString
        getDeviceIdBytes() {
          // Encodes and caches the UTF-8 form; getSerializedSize on a built Dot repeats this on
          // its own copy, not on the builder's field.
          Object ref = deviceId_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            deviceId_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string device_id = 4;</code>
         * @param value The deviceId to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceId(
                String value) {
          // Null is refused with NullPointerException; an empty string is accepted and then
          // omitted by writeTo.
          if (value == null) {
            throw new NullPointerException();
          }

          deviceId_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string device_id = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearDeviceId() {

          // Reads the default instance's value, which is always the empty string given the no-arg
          // constructor.
          deviceId_ = getDefaultInstance().getDeviceId();
          onChanged();
          return this;
        }
        /**
         * <code>string device_id = 4;</code>
         * @param value The bytes for deviceId to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceIdBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Rejects bytes that are not valid UTF-8 by throwing, matching the check the parser
          // applies with readStringRequireUtf8.
          checkByteStringIsUtf8(value);

          // The ByteString is stored as given; getDeviceId decodes it only when first asked for
          // text.
          deviceId_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 5, a String-or-ByteString cache starting empty.
         */
        private Object tid_ = "";
        /**
         * <code>string tid = 5;</code>
         * @return The tid.
         */
        public String getTid() {
          Object ref = tid_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            tid_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string tid = 5;</code>
         * @return The bytes for tid.
         */
        public ByteString
        getTidBytes() {
          Object ref = tid_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            tid_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string tid = 5;</code>
         * @param value The tid to set.
         * @return This builder for chaining.
         */
        public Builder setTid(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Storing a String discards any cached bytes; the next getTidBytes call encodes again.
          tid_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string tid = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearTid() {

          // Resets to the default instance's empty string.
          tid_ = getDefaultInstance().getTid();
          onChanged();
          return this;
        }
        /**
         * <code>string tid = 5;</code>
         * @param value The bytes for tid to set.
         * @return This builder for chaining.
         */
        public Builder setTidBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Same UTF-8 check as setDeviceIdBytes; a ByteString that fails it is never stored.
          checkByteStringIsUtf8(value);

          tid_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 6.
         */
        private int uid_ ;
        /**
         * <code>int32 uid = 6;</code>
         * @return The uid.
         */
        @Override
        public int getUid() {
          return uid_;
        }
        /**
         * <code>int32 uid = 6;</code>
         * @param value The uid to set.
         * @return This builder for chaining.
         */
        public Builder setUid(int value) {

          // No range check; negative values are stored and later written as ten-byte varints.
          uid_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int32 uid = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearUid() {

          uid_ = 0;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 7, cached as String or ByteString.
         */
        private Object appVersion_ = "";
        /**
         * <code>string app_version = 7;</code>
         * @return The appVersion.
         */
        public String getAppVersion() {
          Object ref = appVersion_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            appVersion_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string app_version = 7;</code>
         * @return The bytes for appVersion.
         */
        public ByteString
        getAppVersionBytes() {
          Object ref = appVersion_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            appVersion_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string app_version = 7;</code>
         * @param value The appVersion to set.
         * @return This builder for chaining.
         */
        public Builder setAppVersion(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Null was refused above, so the field never holds null.
          appVersion_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string app_version = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearAppVersion() {

          appVersion_ = getDefaultInstance().getAppVersion();
          onChanged();
          return this;
        }
        /**
         * <code>string app_version = 7;</code>
         * @param value The bytes for appVersion to set.
         * @return This builder for chaining.
         */
        public Builder setAppVersionBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Invalid UTF-8 is refused here instead of failing later when a reader decodes the text.
          checkByteStringIsUtf8(value);

          appVersion_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 8.
         */
        private Object appRuntime_ = "";
        /**
         * <code>string app_runtime = 8;</code>
         * @return The appRuntime.
         */
        public String getAppRuntime() {
          Object ref = appRuntime_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            appRuntime_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string app_runtime = 8;</code>
         * @return The bytes for appRuntime.
         */
        public ByteString
        getAppRuntimeBytes() {
          Object ref = appRuntime_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            appRuntime_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string app_runtime = 8;</code>
         * @param value The appRuntime to set.
         * @return This builder for chaining.
         */
        public Builder setAppRuntime(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Replaces the previous value whatever its representation.
          appRuntime_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string app_runtime = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearAppRuntime() {

          appRuntime_ = getDefaultInstance().getAppRuntime();
          onChanged();
          return this;
        }
        /**
         * <code>string app_runtime = 8;</code>
         * @param value The bytes for appRuntime to set.
         * @return This builder for chaining.
         */
        public Builder setAppRuntimeBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Same UTF-8 guard as the other byte setters.
          checkByteStringIsUtf8(value);

          appRuntime_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 9.
         */
        private int type_ ;
        /**
         * <code>int32 type = 9;</code>
         * @return The type.
         */
        @Override
        public int getType() {
          return type_;
        }
        /**
         * <code>int32 type = 9;</code>
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public Builder setType(int value) {

          // Stored without checks; 0 means "not set" on the wire, so a value of 0 is never
          // written.
          type_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int32 type = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearType() {

          type_ = 0;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 10.
         */
        private Object spm_ = "";
        /**
         * <code>string spm = 10;</code>
         * @return The spm.
         */
        public String getSpm() {
          Object ref = spm_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            spm_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string spm = 10;</code>
         * @return The bytes for spm.
         */
        public ByteString
        getSpmBytes() {
          Object ref = spm_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            spm_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string spm = 10;</code>
         * @param value The spm to set.
         * @return This builder for chaining.
         */
        public Builder setSpm(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Stores the text; the bytes are computed only when serialisation or getSpmBytes asks
          // for them.
          spm_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string spm = 10;</code>
         * @return This builder for chaining.
         */
        public Builder clearSpm() {

          // Clearing resets to the default instance's empty string rather than to null.
          spm_ = getDefaultInstance().getSpm();
          onChanged();
          return this;
        }
        /**
         * <code>string spm = 10;</code>
         * @param value The bytes for spm to set.
         * @return This builder for chaining.
         */
        public Builder setSpmBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          spm_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 11.
         */
        private int pageId_ ;
        /**
         * <code>int32 page_id = 11;</code>
         * @return The pageId.
         */
        @Override
        public int getPageId() {
          return pageId_;
        }
        /**
         * <code>int32 page_id = 11;</code>
         * @param value The pageId to set.
         * @return This builder for chaining.
         */
        public Builder setPageId(int value) {

          pageId_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int32 page_id = 11;</code>
         * @return This builder for chaining.
         */
        public Builder clearPageId() {

          pageId_ = 0;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 12, an int64.
         */
        private long ts_ ;
        /**
         * <code>int64 ts = 12;</code>
         * @return The ts.
         */
        @Override
        public long getTs() {
          return ts_;
        }
        /**
         * <code>int64 ts = 12;</code>
         * @param value The ts to set.
         * @return This builder for chaining.
         */
        public Builder setTs(long value) {

          // All 64 bits are kept; only 0L is omitted on write.
          ts_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int64 ts = 12;</code>
         * @return This builder for chaining.
         */
        public Builder clearTs() {

          ts_ = 0L;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 13, an int64.
         */
        private long tsOffset_ ;
        /**
         * <code>int64 ts_offset = 13;</code>
         * @return The tsOffset.
         */
        @Override
        public long getTsOffset() {
          return tsOffset_;
        }
        /**
         * <code>int64 ts_offset = 13;</code>
         * @param value The tsOffset to set.
         * @return This builder for chaining.
         */
        public Builder setTsOffset(long value) {

          tsOffset_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int64 ts_offset = 13;</code>
         * @return This builder for chaining.
         */
        public Builder clearTsOffset() {

          // 0L is the proto3 default, so the cleared field disappears from the encoded form.
          tsOffset_ = 0L;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 14.
         */
        private Object sdkVer_ = "";
        /**
         * <code>string sdk_ver = 14;</code>
         * @return The sdkVer.
         */
        public String getSdkVer() {
          Object ref = sdkVer_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            sdkVer_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string sdk_ver = 14;</code>
         * @return The bytes for sdkVer.
         */
        public ByteString
        getSdkVerBytes() {
          Object ref = sdkVer_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            sdkVer_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string sdk_ver = 14;</code>
         * @param value The sdkVer to set.
         * @return This builder for chaining.
         */
        public Builder setSdkVer(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Empty text is accepted and reads back as empty after a round trip because writeTo
          // omits it.
          sdkVer_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string sdk_ver = 14;</code>
         * @return This builder for chaining.
         */
        public Builder clearSdkVer() {

          sdkVer_ = getDefaultInstance().getSdkVer();
          onChanged();
          return this;
        }
        /**
         * <code>string sdk_ver = 14;</code>
         * @param value The bytes for sdkVer to set.
         * @return This builder for chaining.
         */
        public Builder setSdkVerBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          sdkVer_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 15.
         */
        private Object appSystem_ = "";
        /**
         * <code>string app_system = 15;</code>
         * @return The appSystem.
         */
        public String getAppSystem() {
          Object ref = appSystem_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            appSystem_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string app_system = 15;</code>
         * @return The bytes for appSystem.
         */
        public ByteString
        getAppSystemBytes() {
          Object ref = appSystem_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            appSystem_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string app_system = 15;</code>
         * @param value The appSystem to set.
         * @return This builder for chaining.
         */
        public Builder setAppSystem(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Any non-null String is accepted; Java strings cannot hold invalid UTF-8 in this sense,
          // so only the bytes setter checks encoding.
          appSystem_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string app_system = 15;</code>
         * @return This builder for chaining.
         */
        public Builder clearAppSystem() {

          appSystem_ = getDefaultInstance().getAppSystem();
          onChanged();
          return this;
        }
        /**
         * <code>string app_system = 15;</code>
         * @param value The bytes for appSystem to set.
         * @return This builder for chaining.
         */
        public Builder setAppSystemBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          appSystem_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 16; on the wire its tag takes two bytes.
         */
        private Object openId_ = "";
        /**
         * <code>string open_id = 16;</code>
         * @return The openId.
         */
        public String getOpenId() {
          Object ref = openId_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            openId_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string open_id = 16;</code>
         * @return The bytes for openId.
         */
        public ByteString
        getOpenIdBytes() {
          Object ref = openId_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            openId_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string open_id = 16;</code>
         * @param value The openId to set.
         * @return This builder for chaining.
         */
        public Builder setOpenId(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Replaces the cached object; a previously cached ByteString is dropped.
          openId_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string open_id = 16;</code>
         * @return This builder for chaining.
         */
        public Builder clearOpenId() {

          openId_ = getDefaultInstance().getOpenId();
          onChanged();
          return this;
        }
        /**
         * <code>string open_id = 16;</code>
         * @param value The bytes for openId to set.
         * @return This builder for chaining.
         */
        public Builder setOpenIdBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Checked before storing, so a failed call leaves the previous value in place.
          checkByteStringIsUtf8(value);

          openId_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 17, an int64.
         */
        private long passportId_ ;
        /**
         * <code>int64 passport_id = 17;</code>
         * @return The passportId.
         */
        @Override
        public long getPassportId() {
          return passportId_;
        }
        /**
         * <code>int64 passport_id = 17;</code>
         * @param value The passportId to set.
         * @return This builder for chaining.
         */
        public Builder setPassportId(long value) {

          // Stored as given, with no range check.
          passportId_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int64 passport_id = 17;</code>
         * @return This builder for chaining.
         */
        public Builder clearPassportId() {

          passportId_ = 0L;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 18.
         */
        private Object sn_ = "";
        /**
         * <code>string sn = 18;</code>
         * @return The sn.
         */
        public String getSn() {
          Object ref = sn_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            sn_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string sn = 18;</code>
         * @return The bytes for sn.
         */
        public ByteString
        getSnBytes() {
          Object ref = sn_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            sn_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string sn = 18;</code>
         * @param value The sn to set.
         * @return This builder for chaining.
         */
        public Builder setSn(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Accepts any non-null text.
          sn_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string sn = 18;</code>
         * @return This builder for chaining.
         */
        public Builder clearSn() {

          sn_ = getDefaultInstance().getSn();
          onChanged();
          return this;
        }
        /**
         * <code>string sn = 18;</code>
         * @param value The bytes for sn to set.
         * @return This builder for chaining.
         */
        public Builder setSnBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          sn_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 19.
         */
        private Object url_ = "";
        /**
         * <code>string url = 19;</code>
         * @return The url.
         */
        public String getUrl() {
          Object ref = url_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            url_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string url = 19;</code>
         * @return The bytes for url.
         */
        public ByteString
        getUrlBytes() {
          Object ref = url_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            url_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string url = 19;</code>
         * @param value The url to set.
         * @return This builder for chaining.
         */
        public Builder setUrl(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // No format check is made on the value.
          url_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string url = 19;</code>
         * @return This builder for chaining.
         */
        public Builder clearUrl() {

          url_ = getDefaultInstance().getUrl();
          onChanged();
          return this;
        }
        /**
         * <code>string url = 19;</code>
         * @param value The bytes for url to set.
         * @return This builder for chaining.
         */
        public Builder setUrlBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          url_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 20.
         */
        private Object referrer_ = "";
        /**
         * <code>string referrer = 20;</code>
         * @return The referrer.
         */
        public String getReferrer() {
          Object ref = referrer_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            referrer_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string referrer = 20;</code>
         * @return The bytes for referrer.
         */
        public ByteString
        getReferrerBytes() {
          Object ref = referrer_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            referrer_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string referrer = 20;</code>
         * @param value The referrer to set.
         * @return This builder for chaining.
         */
        public Builder setReferrer(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Accepts any non-null text, stored as a String.
          referrer_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string referrer = 20;</code>
         * @return This builder for chaining.
         */
        public Builder clearReferrer() {

          referrer_ = getDefaultInstance().getReferrer();
          onChanged();
          return this;
        }
        /**
         * <code>string referrer = 20;</code>
         * @param value The bytes for referrer to set.
         * @return This builder for chaining.
         */
        public Builder setReferrerBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          referrer_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 21.
         */
        private Object os_ = "";
        /**
         * <code>string os = 21;</code>
         * @return The os.
         */
        public String getOs() {
          Object ref = os_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            os_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string os = 21;</code>
         * @return The bytes for os.
         */
        public ByteString
        getOsBytes() {
          Object ref = os_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            os_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string os = 21;</code>
         * @param value The os to set.
         * @return This builder for chaining.
         */
        public Builder setOs(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Accepts any non-null text.
          os_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string os = 21;</code>
         * @return This builder for chaining.
         */
        public Builder clearOs() {

          os_ = getDefaultInstance().getOs();
          onChanged();
          return this;
        }
        /**
         * <code>string os = 21;</code>
         * @param value The bytes for os to set.
         * @return This builder for chaining.
         */
        public Builder setOsBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          os_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 22.
         */
        private Object osVersion_ = "";
        /**
         * <code>string os_version = 22;</code>
         * @return The osVersion.
         */
        public String getOsVersion() {
          Object ref = osVersion_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            osVersion_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string os_version = 22;</code>
         * @return The bytes for osVersion.
         */
        public ByteString
        getOsVersionBytes() {
          Object ref = osVersion_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            osVersion_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string os_version = 22;</code>
         * @param value The osVersion to set.
         * @return This builder for chaining.
         */
        public Builder setOsVersion(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Accepts any non-null text.
          osVersion_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string os_version = 22;</code>
         * @return This builder for chaining.
         */
        public Builder clearOsVersion() {

          osVersion_ = getDefaultInstance().getOsVersion();
          onChanged();
          return this;
        }
        /**
         * <code>string os_version = 22;</code>
         * @param value The bytes for osVersion to set.
         * @return This builder for chaining.
         */
        public Builder setOsVersionBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          osVersion_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 23.
         */
        private Object net_ = "";
        /**
         * <code>string net = 23;</code>
         * @return The net.
         */
        public String getNet() {
          Object ref = net_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            net_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string net = 23;</code>
         * @return The bytes for net.
         */
        public ByteString
        getNetBytes() {
          Object ref = net_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            net_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string net = 23;</code>
         * @param value The net to set.
         * @return This builder for chaining.
         */
        public Builder setNet(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Accepts any non-null text.
          net_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string net = 23;</code>
         * @return This builder for chaining.
         */
        public Builder clearNet() {

          net_ = getDefaultInstance().getNet();
          onChanged();
          return this;
        }
        /**
         * <code>string net = 23;</code>
         * @param value The bytes for net to set.
         * @return This builder for chaining.
         */
        public Builder setNetBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          net_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 24.
         */
        private Object mno_ = "";
        /**
         * <code>string mno = 24;</code>
         * @return The mno.
         */
        public String getMno() {
          Object ref = mno_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            mno_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string mno = 24;</code>
         * @return The bytes for mno.
         */
        public ByteString
        getMnoBytes() {
          Object ref = mno_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            mno_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string mno = 24;</code>
         * @param value The mno to set.
         * @return This builder for chaining.
         */
        public Builder setMno(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Accepts any non-null text.
          mno_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string mno = 24;</code>
         * @return This builder for chaining.
         */
        public Builder clearMno() {

          mno_ = getDefaultInstance().getMno();
          onChanged();
          return this;
        }
        /**
         * <code>string mno = 24;</code>
         * @param value The bytes for mno to set.
         * @return This builder for chaining.
         */
        public Builder setMnoBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          mno_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 25.
         */
        private int cityId_ ;
        /**
         * <code>int32 city_id = 25;</code>
         * @return The cityId.
         */
        @Override
        public int getCityId() {
          return cityId_;
        }
        /**
         * <code>int32 city_id = 25;</code>
         * @param value The cityId to set.
         * @return This builder for chaining.
         */
        public Builder setCityId(int value) {

          // Stored as given; 0 is indistinguishable from unset once serialised.
          cityId_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int32 city_id = 25;</code>
         * @return This builder for chaining.
         */
        public Builder clearCityId() {

          cityId_ = 0;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 26.
         */
        private int areaId_ ;
        /**
         * <code>int32 area_id = 26;</code>
         * @return The areaId.
         */
        @Override
        public int getAreaId() {
          return areaId_;
        }
        /**
         * <code>int32 area_id = 26;</code>
         * @param value The areaId to set.
         * @return This builder for chaining.
         */
        public Builder setAreaId(int value) {

          areaId_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int32 area_id = 26;</code>
         * @return This builder for chaining.
         */
        public Builder clearAreaId() {

          areaId_ = 0;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 27, kept as text.
         */
        private Object latitude_ = "";
        /**
         * <code>string latitude = 27;</code>
         * @return The latitude.
         */
        public String getLatitude() {
          Object ref = latitude_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            latitude_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string latitude = 27;</code>
         * @return The bytes for latitude.
         */
        public ByteString
        getLatitudeBytes() {
          Object ref = latitude_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            latitude_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string latitude = 27;</code>
         * @param value The latitude to set.
         * @return This builder for chaining.
         */
        public Builder setLatitude(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // The text is not parsed as a number, so any non-null string is stored.
          latitude_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string latitude = 27;</code>
         * @return This builder for chaining.
         */
        public Builder clearLatitude() {

          latitude_ = getDefaultInstance().getLatitude();
          onChanged();
          return this;
        }
        /**
         * <code>string latitude = 27;</code>
         * @param value The bytes for latitude to set.
         * @return This builder for chaining.
         */
        public Builder setLatitudeBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          latitude_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 28, kept as text.
         */
        private Object longitude_ = "";
        /**
         * <code>string longitude = 28;</code>
         * @return The longitude.
         */
        public String getLongitude() {
          Object ref = longitude_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            longitude_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string longitude = 28;</code>
         * @return The bytes for longitude.
         */
        public ByteString
        getLongitudeBytes() {
          Object ref = longitude_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            longitude_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string longitude = 28;</code>
         * @param value The longitude to set.
         * @return This builder for chaining.
         */
        public Builder setLongitude(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Stored as text without numeric checks.
          longitude_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string longitude = 28;</code>
         * @return This builder for chaining.
         */
        public Builder clearLongitude() {

          longitude_ = getDefaultInstance().getLongitude();
          onChanged();
          return this;
        }
        /**
         * <code>string longitude = 28;</code>
         * @param value The bytes for longitude to set.
         * @return This builder for chaining.
         */
        public Builder setLongitudeBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          longitude_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 29.
         */
        private Object params_ = "";
        /**
         * <code>string params = 29;</code>
         * @return The params.
         */
        public String getParams() {
          Object ref = params_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            params_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string params = 29;</code>
         * @return The bytes for params.
         */
        public ByteString
        getParamsBytes() {
          Object ref = params_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            params_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string params = 29;</code>
         * @param value The params to set.
         * @return This builder for chaining.
         */
        public Builder setParams(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Stored as opaque text; no structure is checked.
          params_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string params = 29;</code>
         * @return This builder for chaining.
         */
        public Builder clearParams() {

          params_ = getDefaultInstance().getParams();
          onChanged();
          return this;
        }
        /**
         * <code>string params = 29;</code>
         * @param value The bytes for params to set.
         * @return This builder for chaining.
         */
        public Builder setParamsBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          params_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 30, the last Dot field.
         */
        private Object extra_ = "";
        /**
         * <code>string extra = 30;</code>
         * @return The extra.
         */
        public String getExtra() {
          Object ref = extra_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            extra_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string extra = 30;</code>
         * @return The bytes for extra.
         */
        public ByteString
        getExtraBytes() {
          Object ref = extra_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            extra_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string extra = 30;</code>
         * @param value The extra to set.
         * @return This builder for chaining.
         */
        public Builder setExtra(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Accepts any non-null text.
          extra_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string extra = 30;</code>
         * @return This builder for chaining.
         */
        public Builder clearExtra() {

          extra_ = getDefaultInstance().getExtra();
          onChanged();
          return this;
        }
        /**
         * <code>string extra = 30;</code>
         * @param value The bytes for extra to set.
         * @return This builder for chaining.
         */
        public Builder setExtraBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Same UTF-8 guard as every other bytes setter in this builder.
          checkByteStringIsUtf8(value);

          extra_ = value;
          onChanged();
          return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
          // Replaces the builder's unknown-field set as a whole; buildPartial hands it to the new
          // Dot through the builder constructor.
          return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
          // Merges extra unknown fields into the existing set rather than replacing it;
          // mergeFrom(Dot) relies on this.
          return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:log.mcpdaq.MCPDaq.Dot)
      }

      // @@protoc_insertion_point(class_scope:log.mcpdaq.MCPDaq.Dot)
      private static final Dot DEFAULT_INSTANCE;
      static {
        // Built with the no-arg constructor, so every field is at its default; newBuilder,
        // toBuilder and mergeFrom compare against this instance by identity.
        DEFAULT_INSTANCE = new Dot();
      }

      public static Dot getDefaultInstance() {
        // Returns one shared instance, so checks such as other == Dot.getDefaultInstance() work by
        // reference.
        return DEFAULT_INSTANCE;
      }

      private static final Parser<Dot>
              PARSER = new AbstractParser<Dot>() {
        @Override
        public Dot parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
          return new Dot(input, extensionRegistry);
        }
      };

      public static Parser<Dot> parser() {
        // Static access to the parser, used by MCPDaq's parsing constructor for each embedded Dot.
        return PARSER;
      }

      @Override
      public Parser<Dot> getParserForType() {
        return PARSER;
      }

      @Override
      public Dot getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
      }

    }

    /**
     * Read-only view shared by ResponeResult and its Builder: an int result plus two strings, each
     * string readable as text or UTF-8 bytes.
     */
    public interface ResponeResultOrBuilder extends
            // @@protoc_insertion_point(interface_extends:log.mcpdaq.MCPDaq.ResponeResult)
            MessageOrBuilder {
      int getResult();
      String getData();
      ByteString
              getDataBytes();
      String getMessage();
      ByteString
              getMessageBytes();
    }
    /**
     * Protobuf type {@code log.mcpdaq.MCPDaq.ResponeResult}
     */
    public static final class ResponeResult extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:log.mcpdaq.MCPDaq.ResponeResult)
            ResponeResultOrBuilder {
      private static final long serialVersionUID = 0L;
      // Use ResponeResult.newBuilder() to construct.
      private ResponeResult(GeneratedMessageV3.Builder<?> builder) {
        // Used only by Builder.buildPartial, which copies the three fields in afterwards.
        super(builder);
      }
      private ResponeResult() {
        // Both strings start empty and result_ starts at 0, the proto3 defaults, so getters never
        // return null.
        data_ = "";
        message_ = "";
      }

      @SuppressWarnings({"unused"})
      protected Object newInstance(
              UnusedPrivateParameter unused) {
        // Blank-instance hook for the message base class.
        return new ResponeResult();
      }

      @Override
      public final UnknownFieldSet
      getUnknownFields() {
        // Tags other than fields 1 to 3 are kept here and written back by writeTo.
        return this.unknownFields;
      }
      private ResponeResult(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        this();
        // Rejected early in the same way as the other parsing constructors, even though this
        // message has no nested messages.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 8 is (1 << 3) | 0, field 1 as a varint.
              case 8: {

                result_ = input.readInt32();
                break;
              }
              // Tag 18 is (2 << 3) | 2; invalid UTF-8 fails the parse here.
              case 18: {
                String s = input.readStringRequireUtf8();

                data_ = s;
                break;
              }
              // Tag 26 is (3 << 3) | 2, field 3.
              case 26: {
                String s = input.readStringRequireUtf8();

                message_ = s;
                break;
              }
              default: {
                // Unknown tags are preserved; an end-group tag stops the loop.
                if (!parseUnknownField(
                        input, unknownFields, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Partial result attached, so Builder.mergeFrom can keep what was read.
          throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
          throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(this);
        } finally {
          // Runs on success and failure alike, so the unknown-field set is always built.
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      }
      public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
        // Second nested type of MCPDaq, fetched from the outer class's static field.
        return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_ResponeResult_descriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        // Maps the reflective names Result, Data and Message onto this class and its Builder on
        // first use.
        return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_ResponeResult_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ResponeResult.class, ResponeResult.Builder.class);
      }

      /**
       * Field numbers, mixed into hashCode alongside each value.
       */
      public static final int RESULT_FIELD_NUMBER = 1;
      /**
       * Field 1; zero is both the default and the value omitted on write.
       */
      private int result_;
      /**
       * <code>int32 result = 1;</code>
       * @return The result.
       */
      @Override
      public int getResult() {
        return result_;
      }

      public static final int DATA_FIELD_NUMBER = 2;
      /**
       * Field 2, held as a String or a cached ByteString, with conversion done by the getters
       * below.
       */
      private volatile Object data_;
      /**
       * <code>string data = 2;</code>
       * @return The data.
       */
      @Override
      public String getData() {
        // Single read into a local so the type test and the cast agree.
        Object ref = data_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          // Stores the decoded String back so the next call returns without decoding.
          data_ = s;
          return s;
        }
      }
      /**
       * <code>string data = 2;</code>
       * @return The bytes for data.
       */
      @Override
      public ByteString
      getDataBytes() {
        Object ref = data_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          // Caches the bytes; writeTo's isEmpty check relies on this conversion before
          // writeString.
          data_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int MESSAGE_FIELD_NUMBER = 3;
      /**
       * Field 3, the same two-form string cache as data_.
       */
      private volatile Object message_;
      /**
       * <code>string message = 3;</code>
       * @return The message.
       */
      @Override
      public String getMessage() {
        Object ref = message_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
                  (ByteString) ref;
          String s = bs.toStringUtf8();
          // Decoded once, then reused.
          message_ = s;
          return s;
        }
      }
      /**
       * <code>string message = 3;</code>
       * @return The bytes for message.
       */
      @Override
      public ByteString
      getMessageBytes() {
        Object ref = message_;
        if (ref instanceof String) {
          ByteString b =
                  ByteString.copyFromUtf8(
                          (String) ref);
          // Encoded once, then reused by size computation and writing.
          message_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * -1 means not computed and 1 means complete.
       */
      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
              throws java.io.IOException {
        if (result_ != 0) {
          output.writeInt32(1, result_);
        }
        // getDataBytes swaps data_ to its ByteString, so writeString sends the cached bytes.
        if (!getDataBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 2, data_);
        }
        if (!getMessageBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 3, message_);
        }
        // Unknown fields follow the known ones.
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        int size = memoizedSize;
        // -1 marks "not yet computed"; the fields cannot change afterwards, so the cache stays
        // valid.
        if (size != -1) return size;

        size = 0;
        if (result_ != 0) {
          size += CodedOutputStream
                  .computeInt32Size(1, result_);
        }
        if (!getDataBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(2, data_);
        }
        if (!getMessageBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(3, message_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
      }

      @Override
      public boolean equals(final Object obj) {
        if (obj == this) {
          return true;
        }
        if (!(obj instanceof ResponeResult)) {
          return super.equals(obj);
        }
        ResponeResult other = (ResponeResult) obj;

        if (getResult()
                != other.getResult()) return false;
        if (!getData()
                .equals(other.getData())) return false;
        if (!getMessage()
                .equals(other.getMessage())) return false;
        // Same known values but different unknown data means not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
      }

      @Override
      public int hashCode() {
        if (memoizedHashCode != 0) {
          return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + RESULT_FIELD_NUMBER;
        hash = (53 * hash) + getResult();
        hash = (37 * hash) + DATA_FIELD_NUMBER;
        hash = (53 * hash) + getData().hashCode();
        hash = (37 * hash) + MESSAGE_FIELD_NUMBER;
        hash = (53 * hash) + getMessage().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
      }

      public static ResponeResult parseFrom(
              ByteBuffer data)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static ResponeResult parseFrom(
              ByteBuffer data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static ResponeResult parseFrom(
              ByteString data)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static ResponeResult parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static ResponeResult parseFrom(byte[] data)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static ResponeResult parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      /**
       * Stream overloads read to the end of the stream and surface errors as IOException.
       */
      public static ResponeResult parseFrom(java.io.InputStream input)
              throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }
      public static ResponeResult parseFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }
      /**
       * Reads a varint length prefix, then that many bytes; the library returns null when the
       * stream is already at its end.
       */
      public static ResponeResult parseDelimitedFrom(java.io.InputStream input)
              throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }
      public static ResponeResult parseDelimitedFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }
      public static ResponeResult parseFrom(
              CodedInputStream input)
              throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }
      public static ResponeResult parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(ResponeResult prototype) {
        // Copies only non-default fields, which from an empty builder reproduces the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }
      @Override
      public Builder toBuilder() {
        // The default instance skips the pointless merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
      }

      @Override
      protected Builder newBuilderForType(
              BuilderParent parent) {
        // Parent-aware builder, notifying the parent on change.
        Builder builder = new Builder(parent);
        return builder;
      }
      /**
       * Protobuf type {@code log.mcpdaq.MCPDaq.ResponeResult}
       */
      public static final class Builder extends
              GeneratedMessageV3.Builder<Builder> implements
              // @@protoc_insertion_point(builder_implements:log.mcpdaq.MCPDaq.ResponeResult)
              ResponeResultOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
          // ResponeResult.Builder holds result_, data_ and message_ until buildPartial copies them
          // into a new message; its string fields use the same String-or-ByteString cache.
          return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_ResponeResult_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
          // Binds reflective access for this builder to the same accessor table as the message.
          return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_ResponeResult_fieldAccessorTable
                  .ensureFieldAccessorsInitialized(
                          ResponeResult.class, Builder.class);
        }

        // Construct using AnalysisProto.MCPDaq.ResponeResult.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
          // Stores the parent that onChanged will notify.
          super(parent);
          maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
          if (ResponeResult.alwaysUseFieldBuilders) {
          }
        }
        @Override
        public Builder clear() {
          super.clear();
          result_ = 0;

          data_ = "";

          message_ = "";

          return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
          return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_ResponeResult_descriptor;
        }

        @Override
        public ResponeResult getDefaultInstanceForType() {
          return ResponeResult.getDefaultInstance();
        }

        @Override
        public ResponeResult build() {
          ResponeResult result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        @Override
        public ResponeResult buildPartial() {
          ResponeResult result = new ResponeResult(this);
          result.result_ = result_;
          result.data_ = data_;
          result.message_ = message_;
          // Marks the builder clean after handing off its values.
          onBuilt();
          return result;
        }

        @Override
        public Builder clone() {
          return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
          return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
          return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
          return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
          return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
          return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
          if (other instanceof ResponeResult) {
            return mergeFrom((ResponeResult)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }

        public Builder mergeFrom(ResponeResult other) {
          // Reference check against the shared default instance: nothing to copy, so no change is
          // signalled.
          if (other == ResponeResult.getDefaultInstance()) return this;
          // Only non-zero results are copied, so merging in a 0 result never overwrites an
          // existing value.
          if (other.getResult() != 0) {
            setResult(other.getResult());
          }
          if (!other.getData().isEmpty()) {
            // Copies the cached object as is, String or ByteString.
            data_ = other.data_;
            onChanged();
          }
          if (!other.getMessage().isEmpty()) {
            message_ = other.message_;
            onChanged();
          }
          // Unknown fields are merged, and onChanged always runs afterwards.
          this.mergeUnknownFields(other.unknownFields);
          onChanged();
          return this;
        }

        @Override
        public final boolean isInitialized() {
          return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
          ResponeResult parsedMessage = null;
          try {
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            // Partial message recovered from the exception before the original IOException is
            // rethrown.
            parsedMessage = (ResponeResult) e.getUnfinishedMessage();
            throw e.unwrapIOException();
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }

        /**
         * Builder copy of field 1.
         */
        private int result_ ;
        /**
         * <code>int32 result = 1;</code>
         * @return The result.
         */
        @Override
        public int getResult() {
          return result_;
        }
        /**
         * <code>int32 result = 1;</code>
         * @param value The result to set.
         * @return This builder for chaining.
         */
        public Builder setResult(int value) {

          // Any int is accepted; only 0 is left off the wire.
          result_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>int32 result = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearResult() {

          // Reset to the default 0.
          result_ = 0;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 2, a String-or-ByteString cache starting empty.
         */
        private Object data_ = "";
        /**
         * <code>string data = 2;</code>
         * @return The data.
         */
        public String getData() {
          Object ref = data_;
          // Decodes and caches bytes stored by setDataBytes or by a merge.
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            data_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string data = 2;</code>
         * @return The bytes for data.
         */
        public ByteString
        getDataBytes() {
          Object ref = data_;
          // Encodes and caches the text as UTF-8.
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            data_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string data = 2;</code>
         * @param value The data to set.
         * @return This builder for chaining.
         */
        public Builder setData(
                String value) {
          // Null is refused; empty text is allowed and omitted on write.
          if (value == null) {
            throw new NullPointerException();
          }

          data_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string data = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearData() {

          // Resets to the default instance's empty string.
          data_ = getDefaultInstance().getData();
          onChanged();
          return this;
        }
        /**
         * <code>string data = 2;</code>
         * @param value The bytes for data to set.
         * @return This builder for chaining.
         */
        public Builder setDataBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Invalid UTF-8 is refused before it is stored.
          checkByteStringIsUtf8(value);

          data_ = value;
          onChanged();
          return this;
        }

        /**
         * Builder copy of field 3, the same two-form cache.
         */
        private Object message_ = "";
        /**
         * <code>string message = 3;</code>
         * @return The message.
         */
        public String getMessage() {
          Object ref = message_;
          if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            message_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>string message = 3;</code>
         * @return The bytes for message.
         */
        public ByteString
        getMessageBytes() {
          Object ref = message_;
          if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            message_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>string message = 3;</code>
         * @param value The message to set.
         * @return This builder for chaining.
         */
        public Builder setMessage(
                String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          // Stores the text; encoding happens on demand.
          message_ = value;
          onChanged();
          return this;
        }
        /**
         * <code>string message = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearMessage() {

          // Resets to the default empty string.
          message_ = getDefaultInstance().getMessage();
          onChanged();
          return this;
        }
        /**
         * <code>string message = 3;</code>
         * @param value The bytes for message to set.
         * @return This builder for chaining.
         */
        public Builder setMessageBytes(
                ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          // UTF-8 check, matching what the parser enforces.
          checkByteStringIsUtf8(value);

          message_ = value;
          onChanged();
          return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
          // Replaces the whole unknown-field set.
          return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
          // Merges into the existing unknown-field set.
          return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:log.mcpdaq.MCPDaq.ResponeResult)
      }

      // @@protoc_insertion_point(class_scope:log.mcpdaq.MCPDaq.ResponeResult)
      private static final ResponeResult DEFAULT_INSTANCE;
      static {
        // Shared default ResponeResult with result 0 and empty strings, compared by identity in
        // toBuilder and mergeFrom.
        DEFAULT_INSTANCE = new ResponeResult();
      }

      public static ResponeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static final Parser<ResponeResult>
              PARSER = new AbstractParser<ResponeResult>() {
        @Override
        public ResponeResult parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
          return new ResponeResult(input, extensionRegistry);
        }
      };

      /**
       * Static access to the shared parser.
       */
      public static Parser<ResponeResult> parser() {
        return PARSER;
      }

      @Override
      public Parser<ResponeResult> getParserForType() {
        return PARSER;
      }

      @Override
      public ResponeResult getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
      }

    }

    /**
     * Field number of the repeated Dot list, used by hashCode.
     */
    public static final int DOT_FIELD_NUMBER = 1;
    /**
     * One of: the shared empty list, the read-only list built while parsing, or the list handed
     * over by Builder.buildPartial.
     */
    private List<MCPDaq.Dot> dot_;
    /**
     * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
     */
    @Override
    public List<MCPDaq.Dot> getDotList() {
      // Returns the stored list itself rather than a copy; the parsing constructor wraps its list
      // as read-only.
      return dot_;
    }
    /**
     * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
     */
    @Override
    public List<? extends MCPDaq.DotOrBuilder>
    getDotOrBuilderList() {
      // Same list as getDotList; Dot implements DotOrBuilder, so it also serves this wider type.
      return dot_;
    }
    /**
     * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
     */
    @Override
    public int getDotCount() {
      // Number of Dot entries, including duplicates; 0 for a message with no dot tags.
      return dot_.size();
    }
    /**
     * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
     */
    @Override
    public MCPDaq.Dot getDot(int index) {
      // Lookup by position in wire order; an index outside 0 to count - 1 throws the list's
      // IndexOutOfBoundsException.
      return dot_.get(index);
    }
    /**
     * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
     */
    @Override
    public MCPDaq.DotOrBuilder getDotOrBuilder(
            int index) {
      // Same element as getDot, typed as the read-only view.
      return dot_.get(index);
    }

    /**
     * -1 means not computed and 1 means complete.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
      for (int i = 0; i < dot_.size(); i++) {
        output.writeMessage(1, dot_.get(i));
      }
      // Unknown fields follow all dots.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      // A cached size is reused since dot_ and its Dots cannot change after construction.
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < dot_.size(); i++) {
        size += CodedOutputStream
                .computeMessageSize(1, dot_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof MCPDaq)) {
        return super.equals(obj);
      }
      MCPDaq other = (MCPDaq) obj;

      if (!getDotList()
              .equals(other.getDotList())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (getDotCount() > 0) {
        hash = (37 * hash) + DOT_FIELD_NUMBER;
        hash = (53 * hash) + getDotList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static MCPDaq parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MCPDaq parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MCPDaq parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MCPDaq parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MCPDaq parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MCPDaq parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the whole stream as one MCPDaq; errors surface as IOException.
     */
    public static MCPDaq parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static MCPDaq parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Length-prefixed read so several MCPDaq messages can share one stream; the library returns
     * null at a clean end of stream.
     */
    public static MCPDaq parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    public static MCPDaq parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static MCPDaq parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static MCPDaq parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // Default instance shortcut gives a plain new Builder.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MCPDaq prototype) {
      // Copies the prototype's dots by merging into an empty builder, which shares the prototype's
      // list instead of copying it.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Non-default instances are copied through mergeFrom(MCPDaq).
      return this == DEFAULT_INSTANCE
              ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
      // Parent-aware builder notifying the parent on change.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code log.mcpdaq.MCPDaq}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:log.mcpdaq.MCPDaq)
            MCPDaqOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
        // MCPDaq.Builder keeps the dot list in one of two modes: a plain list in dot_, tracked by
        // bit 0 of bitField0_, or a RepeatedFieldBuilderV3 in dotBuilder_, after which dot_ is
        // null. Every accessor below branches on which mode is active.
        return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_descriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        // Binds reflective access for the name Dot to this builder's typed methods.
        return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MCPDaq.class, Builder.class);
      }

      // Construct using AnalysisProto.MCPDaq.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
              BuilderParent parent) {
        // Links this builder to a parent builder before any dots are added.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // When the library's alwaysUseFieldBuilders switch is on, the builder starts directly in
        // field-builder mode.
        if (MCPDaq.alwaysUseFieldBuilders) {
          getDotFieldBuilder();
        }
      }
      @Override
      public Builder clear() {
        super.clear();
        if (dotBuilder_ == null) {
          // Back to the shared empty list; clearing bit 0 means the next add first copies into a
          // fresh ArrayList.
          dot_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          dotBuilder_.clear();
        }
        return this;
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
        return AnalysisProto.internal_static_log_mcpdaq_MCPDaq_descriptor;
      }

      @Override
      public MCPDaq getDefaultInstanceForType() {
        return MCPDaq.getDefaultInstance();
      }

      @Override
      public MCPDaq build() {
        MCPDaq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public MCPDaq buildPartial() {
        MCPDaq result = new MCPDaq(this);
        if (dotBuilder_ == null) {
          // Example: after addDot twice, bit 0 is set; here the two-element list becomes
          // read-only, and a third addDot copies it before adding, leaving the built message with
          // two.
          if (((bitField0_ & 0x00000001) != 0)) {
            dot_ = java.util.Collections.unmodifiableList(dot_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.dot_ = dot_;
        } else {
          // In field-builder mode, the field builder produces the list of built Dots.
          result.dot_ = dotBuilder_.build();
        }
        // Marks the builder clean, so later edits notify the parent again.
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
              Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
              Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof MCPDaq) {
          return mergeFrom((MCPDaq)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(MCPDaq other) {
        // Reference check against the shared default instance, which has no dots to add.
        if (other == MCPDaq.getDefaultInstance()) return this;
        if (dotBuilder_ == null) {
          if (!other.dot_.isEmpty()) {
            // Empty builder list: share other's list without copying and clear bit 0, so any later
            // edit copies it first.
            if (dot_.isEmpty()) {
              dot_ = other.dot_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              // Example: a builder holding 2 dots merged with a message holding 3 ends with 5, in
              // the order own dots then other's.
              ensureDotIsMutable();
              dot_.addAll(other.dot_);
            }
            onChanged();
          }
        } else {
          if (!other.dot_.isEmpty()) {
            // An empty field builder is dropped in favour of sharing other's list directly, which
            // avoids wrapping each Dot in its own nested builder.
            if (dotBuilder_.isEmpty()) {
              dotBuilder_.dispose();
              dotBuilder_ = null;
              dot_ = other.dot_;
              bitField0_ = (bitField0_ & ~0x00000001);
              // Field-builder mode is re-entered straight away only when the global switch demands
              // it; otherwise the builder stays in list mode.
              dotBuilder_ =
                      GeneratedMessageV3.alwaysUseFieldBuilders ?
                              getDotFieldBuilder() : null;
            } else {
              // Appends other's dots after the existing ones.
              dotBuilder_.addAllMessages(other.dot_);
            }
          }
        }
        // Unknown fields are merged and the change is always signalled.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        MCPDaq parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Partial message recovered from the exception, then the original IOException is
          // rethrown.
          parsedMessage = (MCPDaq) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0 set means dot_ is this builder's own ArrayList and may be changed in place; clear
       * means it may be shared or read-only.
       */
      private int bitField0_;

      /**
       * Starts with the shared immutable empty list, so a builder that never gets a dot allocates
       * nothing.
       */
      private List<MCPDaq.Dot> dot_ =
              java.util.Collections.emptyList();
      private void ensureDotIsMutable() {
        // Copies the current list into a private ArrayList once, then sets bit 0 so later edits
        // skip the copy; adding to the shared empty list or a shared list would otherwise throw or
        // alter another message.
        if (!((bitField0_ & 0x00000001) != 0)) {
          dot_ = new java.util.ArrayList<MCPDaq.Dot>(dot_);
          bitField0_ |= 0x00000001;
        }
      }

      /**
       * Null until field-builder mode starts; from then on it owns the dot list and dot_ is null.
       */
      private RepeatedFieldBuilderV3<
              Dot, Dot.Builder,
              MCPDaq.DotOrBuilder> dotBuilder_;

      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      @Override
      public List<MCPDaq.Dot> getDotList() {
        if (dotBuilder_ == null) {
          // Returns a read-only wrapper so callers cannot change the list without going through
          // ensureDotIsMutable.
          return java.util.Collections.unmodifiableList(dot_);
        } else {
          return dotBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      @Override
      public int getDotCount() {
        if (dotBuilder_ == null) {
          // Count from whichever mode is active.
          return dot_.size();
        } else {
          return dotBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      @Override
      public MCPDaq.Dot getDot(int index) {
        if (dotBuilder_ == null) {
          // Index lookup in either mode; out-of-range indexes throw from the underlying list or
          // builder.
          return dot_.get(index);
        } else {
          return dotBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public Builder setDot(
              int index, MCPDaq.Dot value) {
        if (dotBuilder_ == null) {
          // Null is refused in list mode here; in field-builder mode the field builder receives
          // the value as given.
          if (value == null) {
            throw new NullPointerException();
          }
          // Copies a shared or read-only list first so the replacement does not leak into a
          // message already built.
          ensureDotIsMutable();
          dot_.set(index, value);
          onChanged();
        } else {
          dotBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public Builder setDot(
              int index, MCPDaq.Dot.Builder builderForValue) {
        if (dotBuilder_ == null) {
          ensureDotIsMutable();
          // The Dot is built from builderForValue at once, so later edits to that builder do not
          // reach this list.
          dot_.set(index, builderForValue.build());
          onChanged();
        } else {
          dotBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public Builder addDot(MCPDaq.Dot value) {
        if (dotBuilder_ == null) {
          // Null is refused before the list is touched, so a failed call leaves the list
          // unchanged.
          if (value == null) {
            throw new NullPointerException();
          }
          // Appends after making sure the list is this builder's own.
          ensureDotIsMutable();
          dot_.add(value);
          onChanged();
        } else {
          dotBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public Builder addDot(
              int index, MCPDaq.Dot value) {
        if (dotBuilder_ == null) {
          // Inserts at the index, shifting later entries; an index outside 0 to size throws from
          // the list.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureDotIsMutable();
          dot_.add(index, value);
          onChanged();
        } else {
          dotBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public Builder addDot(
              MCPDaq.Dot.Builder builderForValue) {
        if (dotBuilder_ == null) {
          // The value is built immediately and stored as a finished Dot.
          ensureDotIsMutable();
          dot_.add(builderForValue.build());
          onChanged();
        } else {
          dotBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public Builder addDot(
              int index, MCPDaq.Dot.Builder builderForValue) {
        if (dotBuilder_ == null) {
          // Builds immediately, then inserts at the index.
          ensureDotIsMutable();
          dot_.add(index, builderForValue.build());
          onChanged();
        } else {
          dotBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public Builder addAllDot(
              Iterable<? extends MCPDaq.Dot> values) {
        if (dotBuilder_ == null) {
          // Copies each element in iteration order into the private list; the library helper
          // rejects null elements.
          ensureDotIsMutable();
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
                  values, dot_);
          onChanged();
        } else {
          dotBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public Builder clearDot() {
        if (dotBuilder_ == null) {
          // Drops the list in favour of the shared empty one rather than clearing in place, since
          // the old list may be shared.
          dot_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          dotBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public Builder removeDot(int index) {
        if (dotBuilder_ == null) {
          // Copies first if needed, then removes; later entries shift down by one.
          ensureDotIsMutable();
          dot_.remove(index);
          onChanged();
        } else {
          dotBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public MCPDaq.Dot.Builder getDotBuilder(
              int index) {
        // Forces field-builder mode for the rest of this builder's life and returns a live nested
        // builder whose edits show up in the next build.
        return getDotFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      @Override
      public MCPDaq.DotOrBuilder getDotOrBuilder(
              int index) {
        // In field-builder mode this may return a nested builder instead of a built Dot.
        if (dotBuilder_ == null) {
          return dot_.get(index);
        } else {
          return dotBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      @Override
      public List<? extends MCPDaq.DotOrBuilder>
      getDotOrBuilderList() {
        if (dotBuilder_ != null) {
          // Field-builder mode returns its own view, which can mix built Dots and live builders.
          return dotBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(dot_);
        }
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public MCPDaq.Dot.Builder addDotBuilder() {
        // Switches to field-builder mode and appends a nested builder that starts as a default
        // Dot.
        return getDotFieldBuilder().addBuilder(
                MCPDaq.Dot.getDefaultInstance());
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public MCPDaq.Dot.Builder addDotBuilder(
              int index) {
        // Same as addDotBuilder but inserted at the index.
        return getDotFieldBuilder().addBuilder(
                index, MCPDaq.Dot.getDefaultInstance());
      }
      /**
       * <code>repeated .log.mcpdaq.MCPDaq.Dot dot = 1;</code>
       */
      public List<MCPDaq.Dot.Builder>
      getDotBuilderList() {
        // Switches to field-builder mode and returns the nested builders for every entry.
        return getDotFieldBuilder().getBuilderList();
      }
      private RepeatedFieldBuilderV3<
              Dot, Dot.Builder,
              MCPDaq.DotOrBuilder>
      getDotFieldBuilder() {
        // Created once: the field builder takes the current list, whether it is already privately
        // owned (bit 0), the parent to notify, and the builder's clean state.
        if (dotBuilder_ == null) {
          dotBuilder_ = new RepeatedFieldBuilderV3<
                  Dot, Dot.Builder,
                  MCPDaq.DotOrBuilder>(
                  dot_,
                  ((bitField0_ & 0x00000001) != 0),
                  getParentForChildren(),
                  isClean());
          // The list now belongs to the field builder, and nulling dot_ ensures nothing reads a
          // stale copy; this is why every accessor checks dotBuilder_ first.
          dot_ = null;
        }
        return dotBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
              final UnknownFieldSet unknownFields) {
        // Replaces the whole unknown-field set.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
        // Merges into the existing unknown-field set; mergeFrom(MCPDaq) relies on this.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:log.mcpdaq.MCPDaq)
    }

    // @@protoc_insertion_point(class_scope:log.mcpdaq.MCPDaq)
    private static final MCPDaq DEFAULT_INSTANCE;
    static {
      // Shared empty MCPDaq, compared by identity in toBuilder and mergeFrom.
      DEFAULT_INSTANCE = new MCPDaq();
    }

    public static MCPDaq getDefaultInstance() {
      // Always the same instance.
      return DEFAULT_INSTANCE;
    }

    private static final Parser<MCPDaq>
            PARSER = new AbstractParser<MCPDaq>() {
      @Override
      public MCPDaq parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return new MCPDaq(input, extensionRegistry);
      }
    };

    /**
     * Static access to the shared parser.
     */
    public static Parser<MCPDaq> parser() {
      return PARSER;
    }

    @Override
    public Parser<MCPDaq> getParserForType() {
      return PARSER;
    }

    @Override
    public MCPDaq getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Descriptor and accessor-table fields for each message; they are static final and assigned once
   * in the static block below, and the nested classes read them through their getDescriptor and
   * accessor-table methods.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
          internal_static_log_mcpdaq_MCPDaq_descriptor;
  private static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_log_mcpdaq_MCPDaq_fieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
          internal_static_log_mcpdaq_MCPDaq_Dot_descriptor;
  private static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_log_mcpdaq_MCPDaq_Dot_fieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
          internal_static_log_mcpdaq_MCPDaq_ResponeResult_descriptor;
  private static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_log_mcpdaq_MCPDaq_ResponeResult_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }
  static {
    // Serialized file descriptor in the standard descriptor format, split into concatenated
    // literals; its field numbers and types must agree with the tag constants in the parsing
    // constructors, or reflection and wire handling would describe different layouts.
    String[] descriptorData = {
            "\n\022BuryingPoint.proto\022\nlog.mcpdaq\"\333\004\n\006MCPD" +
                    "aq\022#\n\003dot\030\001 \003(\0132\026.log.mcpdaq.MCPDaq.Dot" +
                    "\032\353\003\n\003Dot\022\r\n\005event\030\001 \001(\005\022\r\n\005bu_id\030\002 \001(\005\022" +
                    "\016\n\006app_id\030\003 \001(\005\022\021\n\tdevice_id\030\004 \001(\t\022\013\n\003ti" +
                    "d\030\005 \001(\t\022\013\n\003uid\030\006 \001(\005\022\023\n\013app_version\030\007 \001(" +
                    "\t\022\023\n\013app_runtime\030\010 \001(\t\022\014\n\004type\030\t \001(\005\022\013\n\003" +
                    "spm\030\n \001(\t\022\017\n\007page_id\030\013 \001(\005\022\n\n\002ts\030\014 \001(\003\022\021" +
                    "\n\tts_offset\030\r \001(\003\022\017\n\007sdk_ver\030\016 \001(\t\022\022\n\napp" +
                    "_system\030\017 \001(\t\022\017\n\007open_id\030\020 \001(\t\022\023\n\013passpor" +
                    "t_id\030\021 \001(\003\022\n\n\002sn\030\022 \001(\t\022\013\n\003url\030\023 \001(\t\022\020\n\br" +
                    "eferrer\030\024 \001(\t\022\n\n\002os\030\025 \001(\t\022\022\n\nos_version" +
                    "\030\026 \001(\t\022\013\n\003net\030\027 \001(\t\022\013\n\003mno\030\030 \001(\t\022\017\n\007city_" +
                    "id\030\031 \001(\005\022\017\n\007area_id\030\032 \001(\005\022\020\n\010latitude\030\033 " +
                    "\001(\t\022\021\n\tlongitude\030\034 \001(\t\022\016\n\006params\030\035 \001(\t\022\r\n" +
                    "\005extra\030\036 \001(\t\032>\n\rResponeResult\022\016\n\006result\030" +
                    "\001 \001(\005\022\f\n\004data\030\002 \001(\t\022\017\n\007message\030\003 \001(\tB1\n " +
                    "com.telbevik.analysislibrary.protoB\rAnalys" +
                    "isProtob\006proto3"
    };
    // Builds the file descriptor from the serialized data with an empty dependency array, since
    // the schema refers to no other file.
    descriptor = Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new Descriptors.FileDescriptor[] {
                    });
    // Index 0 of the file's top-level message types is MCPDaq, the order the accessor tables below
    // depend on.
    internal_static_log_mcpdaq_MCPDaq_descriptor =
            getDescriptor().getMessageTypes().get(0);
    // One accessor name per field; Dot is resolved to getDotList, addDot and the other dot methods
    // by name.
    internal_static_log_mcpdaq_MCPDaq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_log_mcpdaq_MCPDaq_descriptor,
            new String[] { "Dot", });
    // Dot is the first nested type of MCPDaq, index 0.
    internal_static_log_mcpdaq_MCPDaq_Dot_descriptor =
            internal_static_log_mcpdaq_MCPDaq_descriptor.getNestedTypes().get(0);
    // Thirty names in field-number order, each X resolved to getX and setX style methods on Dot
    // and its Builder; renaming a method without updating this array breaks reflective access.
    internal_static_log_mcpdaq_MCPDaq_Dot_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_log_mcpdaq_MCPDaq_Dot_descriptor,
            new String[] { "Event", "BuId", "AppId", "DeviceId", "Tid", "Uid", "AppVersion", "AppRuntime", "Type", "Spm", "PageId", "Ts", "TsOffset", "SdkVer", "AppSystem", "OpenId", "PassportId", "Sn", "Url", "Referrer", "Os", "OsVersion", "Net", "Mno", "CityId", "AreaId", "Latitude", "Longitude", "Params", "Extra", });
    // ResponeResult is the second nested type of MCPDaq, index 1.
    internal_static_log_mcpdaq_MCPDaq_ResponeResult_descriptor =
            internal_static_log_mcpdaq_MCPDaq_descriptor.getNestedTypes().get(1);
    // Three names, Result, Data and Message, matched to ResponeResult's typed accessors.
    internal_static_log_mcpdaq_MCPDaq_ResponeResult_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_log_mcpdaq_MCPDaq_ResponeResult_descriptor,
            new String[] { "Result", "Data", "Message", });
  }
}
