/*
 * Stand-in for the ad service's wire class PosInfo: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;

public final class PosInfo extends Message<PosInfo, PosInfo.Builder> {

    public static final ProtoAdapter<PosInfo> ADAPTER = ProtoAdapter.newMessageAdapter(PosInfo.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String posId;

    @WireField(tag = 2, adapter = "com.opos.mobad.biz.proto.PosInfo$PosType#ADAPTER")
    public final PosInfo.PosType posType;

    @WireField(tag = 3, adapter = "com.opos.mobad.biz.proto.PosSize#ADAPTER")
    public final PosSize posSize;

    PosInfo(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        posId = builder.posId;
        posType = builder.posType;
        posSize = builder.posSize;
    }

    /**
     * Throws in this stub; Wire-generated messages return a Builder holding this message's fields.
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public enum PosType implements WireEnum {
        UNKNOWN(0),
        BANNER(1),
        POP_WINDOW(2),
        SPLASH_SCREEN(3),
        RAW(4),
        REWARD_VIDEO(5);

        public static final ProtoAdapter<PosType> ADAPTER = ProtoAdapter.newEnumAdapter(PosType.class);

        private final int value;

        PosType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** The constant for a wire value, or null for a value this side does not know. */
        public static PosType fromValue(int value) {
            for (PosType e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return null;
        }
    }

    public static final class Builder extends Message.Builder<PosInfo, Builder> {
        public String posId;
        public PosInfo.PosType posType;
        public PosSize posSize;

        public Builder posId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder posType(PosInfo.PosType posType) {
            this.posType = posType;
            return this;
        }

        public Builder posSize(PosSize posSize) {
            this.posSize = posSize;
            return this;
        }

        @Override
        public PosInfo build() {
            return new PosInfo(this);
        }
    }
}
