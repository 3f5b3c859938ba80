/*
 * Stand-in for the ad service's wire class DevOs: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class DevOs extends Message<DevOs, DevOs.Builder> {

    public static final ProtoAdapter<DevOs> ADAPTER = ProtoAdapter.newMessageAdapter(DevOs.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String osVer;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String anVer;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String romVer;

    DevOs(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        osVer = builder.osVer;
        anVer = builder.anVer;
        romVer = builder.romVer;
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

    public static final class Builder extends Message.Builder<DevOs, Builder> {
        public String osVer;
        public String anVer;
        public String romVer;

        public Builder osVer(String osVer) {
            this.osVer = osVer;
            return this;
        }

        public Builder anVer(String anVer) {
            this.anVer = anVer;
            return this;
        }

        public Builder romVer(String romVer) {
            this.romVer = romVer;
            return this;
        }

        @Override
        public DevOs build() {
            return new DevOs(this);
        }
    }
}
