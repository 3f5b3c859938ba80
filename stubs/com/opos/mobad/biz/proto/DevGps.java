/*
 * Stand-in for the ad service's wire class DevGps: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class DevGps extends Message<DevGps, DevGps.Builder> {

    public static final ProtoAdapter<DevGps> ADAPTER = ProtoAdapter.newMessageAdapter(DevGps.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String cryptLat;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String cryptLon;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long timestamp;

    DevGps(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        cryptLat = builder.cryptLat;
        cryptLon = builder.cryptLon;
        timestamp = builder.timestamp;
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

    public static final class Builder extends Message.Builder<DevGps, Builder> {
        public String cryptLat;
        public String cryptLon;
        public Long timestamp;

        public Builder cryptLat(String cryptLat) {
            this.cryptLat = cryptLat;
            return this;
        }

        public Builder cryptLon(String cryptLon) {
            this.cryptLon = cryptLon;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public DevGps build() {
            return new DevGps(this);
        }
    }
}
