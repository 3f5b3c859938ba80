/*
 * Stand-in for the ad service's wire class XgameInfo: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class XgameInfo extends Message<XgameInfo, XgameInfo.Builder> {

    public static final ProtoAdapter<XgameInfo> ADAPTER = ProtoAdapter.newMessageAdapter(XgameInfo.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean installed;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String version;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String sdkVersion;

    XgameInfo(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        installed = builder.installed;
        version = builder.version;
        sdkVersion = builder.sdkVersion;
    }

    /**
     * In this stub newBuilder always throws UnsupportedOperationException, unlike a Wire-generated
     * message, whose newBuilder returns a new Builder holding this message's field values and
     * unknown fields.
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends Message.Builder<XgameInfo, Builder> {
        public Boolean installed;
        public String version;
        public String sdkVersion;

        public Builder installed(Boolean installed) {
            this.installed = installed;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override
        public XgameInfo build() {
            return new XgameInfo(this);
        }
    }
}
