/*
 * Stand-in for the ad service's wire class DevInfo: a protobuf message whose ADAPTER
 * (wire-runtime, read from the field annotations) encodes and decodes the wire format.
 */
package com.opos.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * Wire-generated messages define equals and hashCode, but this stub does not. Two DevInfo
 * instances, nested messages included, are equal only when they are the same object.
 */
public final class DevInfo extends Message<DevInfo, DevInfo.Builder> {

    public static final ProtoAdapter<DevInfo> ADAPTER = ProtoAdapter.newMessageAdapter(DevInfo.class);

    @WireField(tag = 1, adapter = "com.opos.mobad.biz.proto.DevId#ADAPTER")
    public final DevId devId;

    @WireField(tag = 2, adapter = "com.opos.mobad.biz.proto.DevOs#ADAPTER")
    public final DevOs devOs;

    @WireField(tag = 3, adapter = "com.opos.mobad.biz.proto.DevScreen#ADAPTER")
    public final DevScreen devScreen;

    @WireField(tag = 4, adapter = "com.opos.mobad.biz.proto.DevStatus#ADAPTER")
    public final DevStatus devStatus;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String model;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ua;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String brand;

    DevInfo(Builder builder) {
        super(ADAPTER, builder.buildUnknownFields());
        devId = builder.devId;
        devOs = builder.devOs;
        devScreen = builder.devScreen;
        devStatus = builder.devStatus;
        model = builder.model;
        ua = builder.ua;
        brand = builder.brand;
    }

    /**
     * Wire-generated code returns a Builder that copies all seven fields and the unknown fields,
     * so a copy can be edited and rebuilt; this stub throws instead.
     */
    @Override
    public Builder newBuilder() {
        // Not used: messages are built once through their Builder.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends Message.Builder<DevInfo, Builder> {
        public DevId devId;
        public DevOs devOs;
        public DevScreen devScreen;
        public DevStatus devStatus;
        public String model;
        public String ua;
        public String brand;

        public Builder devId(DevId devId) {
            this.devId = devId;
            return this;
        }

        public Builder devOs(DevOs devOs) {
            this.devOs = devOs;
            return this;
        }

        public Builder devScreen(DevScreen devScreen) {
            this.devScreen = devScreen;
            return this;
        }

        public Builder devStatus(DevStatus devStatus) {
            this.devStatus = devStatus;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder ua(String ua) {
            this.ua = ua;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        @Override
        public DevInfo build() {
            return new DevInfo(this);
        }
    }
}
