/*
 * Stand-in for the ad service's wire class DevScreen: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class DevScreen extends Message<DevScreen, DevScreen.Builder> {

    public static final ProtoAdapter<DevScreen> ADAPTER = ProtoAdapter.newMessageAdapter(DevScreen.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float density;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;

    DevScreen(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        density = builder.density;
        height = builder.height;
        width = builder.width;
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

    public static final class Builder extends Message.Builder<DevScreen, Builder> {
        public Float density;
        public Integer height;
        public Integer width;

        public Builder density(Float density) {
            this.density = density;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        @Override
        public DevScreen build() {
            return new DevScreen(this);
        }
    }
}
