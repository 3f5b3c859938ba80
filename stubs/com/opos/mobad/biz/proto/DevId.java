/*
 * Stand-in for the ad service's wire class DevId: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * Unlike a Wire-generated message, this stub overrides neither equals nor hashCode, so two DevId
 * instances with the same field values compare unequal unless they are the same object.
 */
public final class DevId extends Message<DevId, DevId.Builder> {

    public static final ProtoAdapter<DevId> ADAPTER = ProtoAdapter.newMessageAdapter(DevId.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String imei;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String anId;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String mac;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ouId;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String duId;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String guId;

    DevId(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        imei = builder.imei;
        anId = builder.anId;
        mac = builder.mac;
        ouId = builder.ouId;
        duId = builder.duId;
        guId = builder.guId;
    }

    /**
     * A Wire-generated class returns a Builder prefilled with this message's fields and unknown
     * fields; this stub throws instead.
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends Message.Builder<DevId, Builder> {
        public String imei;
        public String anId;
        public String mac;
        public String ouId;
        public String duId;
        public String guId;

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder anId(String anId) {
            this.anId = anId;
            return this;
        }

        public Builder mac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder ouId(String ouId) {
            this.ouId = ouId;
            return this;
        }

        public Builder duId(String duId) {
            this.duId = duId;
            return this;
        }

        public Builder guId(String guId) {
            this.guId = guId;
            return this;
        }

        @Override
        public DevId build() {
            return new DevId(this);
        }
    }
}
