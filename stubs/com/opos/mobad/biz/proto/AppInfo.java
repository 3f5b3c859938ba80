/*
 * Stand-in for the ad service's wire class AppInfo: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class AppInfo extends Message<AppInfo, AppInfo.Builder> {

    public static final ProtoAdapter<AppInfo> ADAPTER = ProtoAdapter.newMessageAdapter(AppInfo.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String appId;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String pkgName;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String verName;

    AppInfo(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        appId = builder.appId;
        pkgName = builder.pkgName;
        verName = builder.verName;
    }

    /**
     * Wire-generated code returns a builder holding these fields; this stub throws, and so does
     * withoutUnknownFields().
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends Message.Builder<AppInfo, Builder> {
        public String appId;
        public String pkgName;
        public String verName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder pkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder verName(String verName) {
            this.verName = verName;
            return this;
        }

        @Override
        public AppInfo build() {
            return new AppInfo(this);
        }
    }
}
