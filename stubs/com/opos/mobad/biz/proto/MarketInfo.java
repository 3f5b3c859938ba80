/*
 * Stand-in for the ad service's wire class MarketInfo: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class MarketInfo extends Message<MarketInfo, MarketInfo.Builder> {

    public static final ProtoAdapter<MarketInfo> ADAPTER = ProtoAdapter.newMessageAdapter(MarketInfo.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String verName;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer verCode;

    MarketInfo(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        verName = builder.verName;
        verCode = builder.verCode;
    }

    /**
     * Throws in this stub; Wire-generated messages return a Builder holding this message's fields.
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends Message.Builder<MarketInfo, Builder> {
        public String verName;
        public Integer verCode;

        public Builder verName(String verName) {
            this.verName = verName;
            return this;
        }

        public Builder verCode(Integer verCode) {
            this.verCode = verCode;
            return this;
        }

        @Override
        public MarketInfo build() {
            return new MarketInfo(this);
        }
    }
}
