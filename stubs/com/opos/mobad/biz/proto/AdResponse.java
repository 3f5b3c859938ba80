/*
 * Stand-in for the ad service's wire class AdResponse: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

public final class AdResponse extends Message<AdResponse, AdResponse.Builder> {

    public static final ProtoAdapter<AdResponse> ADAPTER = ProtoAdapter.newMessageAdapter(AdResponse.class);

    AdResponse(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
    }

    /**
     * Wire-generated messages return a prefilled builder; this stub throws.
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends Message.Builder<AdResponse, Builder> {
        @Override
        public AdResponse build() {
            return new AdResponse(this);
        }
    }
}
