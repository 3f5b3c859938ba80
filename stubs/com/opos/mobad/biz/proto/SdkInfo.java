/*
 * Stand-in for the ad service's wire class SdkInfo: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class SdkInfo extends Message<SdkInfo, SdkInfo.Builder> {

    public static final ProtoAdapter<SdkInfo> ADAPTER = ProtoAdapter.newMessageAdapter(SdkInfo.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer verCode;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String verName;

    SdkInfo(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        verCode = builder.verCode;
        verName = builder.verName;
    }

    /**
     * Throws in this stub; Wire-generated messages return a Builder holding this message's fields.
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends Message.Builder<SdkInfo, Builder> {
        public Integer verCode;
        public String verName;

        public Builder verCode(Integer verCode) {
            this.verCode = verCode;
            return this;
        }

        public Builder verName(String verName) {
            this.verName = verName;
            return this;
        }

        @Override
        public SdkInfo build() {
            return new SdkInfo(this);
        }
    }
}
