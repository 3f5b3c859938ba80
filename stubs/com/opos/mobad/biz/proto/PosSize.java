/*
 * Stand-in for the ad service's wire class PosSize: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class PosSize extends Message<PosSize, PosSize.Builder> {

    public static final ProtoAdapter<PosSize> ADAPTER = ProtoAdapter.newMessageAdapter(PosSize.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;

    PosSize(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        height = builder.height;
        width = builder.width;
    }

    /**
     * Throws in this stub; Wire-generated messages return a Builder holding this message's fields.
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends Message.Builder<PosSize, Builder> {
        public Integer height;
        public Integer width;

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        @Override
        public PosSize build() {
            return new PosSize(this);
        }
    }
}
