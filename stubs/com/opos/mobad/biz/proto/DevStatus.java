/*
 * Stand-in for the ad service's wire class DevStatus: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;

/**
 * Unlike a Wire-generated message, this stub defines no equals or hashCode, so DevStatus values
 * with identical GPS, network, operator, orientation and speed fields still compare by identity.
 */
public final class DevStatus extends Message<DevStatus, DevStatus.Builder> {

    public static final ProtoAdapter<DevStatus> ADAPTER = ProtoAdapter.newMessageAdapter(DevStatus.class);

    @WireField(tag = 1, adapter = "com.opos.mobad.biz.proto.DevGps#ADAPTER")
    public final DevGps devGps;

    @WireField(tag = 2, adapter = "com.opos.mobad.biz.proto.DevStatus$ConnectionType#ADAPTER")
    public final DevStatus.ConnectionType netType;

    @WireField(tag = 3, adapter = "com.opos.mobad.biz.proto.DevStatus$OperatorType#ADAPTER")
    public final DevStatus.OperatorType operator;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer ori;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer linkSpeed;

    DevStatus(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        devGps = builder.devGps;
        netType = builder.netType;
        operator = builder.operator;
        ori = builder.ori;
        linkSpeed = builder.linkSpeed;
    }

    /**
     * Where a Wire-generated class returns a Builder holding this message's five fields and its
     * unknown fields, this stub throws, so an existing DevStatus cannot be copied and changed.
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public enum ConnectionType implements WireEnum {
        CONNECTION_UNKNOWN(0),
        CELL_2G(1),
        CELL_3G(2),
        CELL_4G(3),
        WIFI(4);

        public static final ProtoAdapter<ConnectionType> ADAPTER = ProtoAdapter.newEnumAdapter(ConnectionType.class);

        private final int value;

        ConnectionType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** The constant for a wire value, or null for a value this side does not know. */
        public static ConnectionType fromValue(int value) {
            for (ConnectionType e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return null;
        }
    }

    public enum OperatorType implements WireEnum {
        UNKNOWN_OPERATOR(0),
        CHINA_MOBILE(1),
        CHINA_TELECOM(2),
        CHINA_UNICOM(3);

        public static final ProtoAdapter<OperatorType> ADAPTER = ProtoAdapter.newEnumAdapter(OperatorType.class);

        private final int value;

        OperatorType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** The constant for a wire value, or null for a value this side does not know. */
        public static OperatorType fromValue(int value) {
            for (OperatorType e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return null;
        }
    }

    public static final class Builder extends Message.Builder<DevStatus, Builder> {
        public DevGps devGps;
        public DevStatus.ConnectionType netType;
        public DevStatus.OperatorType operator;
        public Integer ori;
        public Integer linkSpeed;

        public Builder devGps(DevGps devGps) {
            this.devGps = devGps;
            return this;
        }

        public Builder netType(DevStatus.ConnectionType netType) {
            this.netType = netType;
            return this;
        }

        public Builder operator(DevStatus.OperatorType operator) {
            this.operator = operator;
            return this;
        }

        public Builder ori(Integer ori) {
            this.ori = ori;
            return this;
        }

        public Builder linkSpeed(Integer linkSpeed) {
            this.linkSpeed = linkSpeed;
            return this;
        }

        @Override
        public DevStatus build() {
            return new DevStatus(this);
        }
    }
}
